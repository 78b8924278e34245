package me.selnotec.imaging.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Parcelable
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import me.selnotec.imaging.R
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.core.StrokeType
import me.selnotec.imaging.view.image.IStickImageView
import app.sticker.overlay.OverlaySavedState

/**
 * Image sticker whose content is a StickerCustomImageView. imgData carries the stroke colour, type
 * and width.
 */
class IMGStickerImageView(context: Context) : IStickImageView(context) {
    private var imgData: IMGImageData? = null
    private var customImageView: StickerCustomImageView? = null
    private var image: Bitmap? = null
    protected override fun initView(context: Context) {
        super.initView(context)
        // Hidden at creation; hideOperationViews(false) shows it again.
        getRightSideCenterView().setVisibility(GONE)
    }

    public override fun createView(context: Context): IStickImageView {
        val imgImageView = IMGStickerImageView(context)
        imgImageView.imgData = if (iMGImageData == null) null else iMGImageData!!.cloneData()
        imgImageView.customImageView?.setImgImageData(imgImageView.imgData)
        imgImageView.customImageView?.invalidate()
        return imgImageView
    }

    public override fun setBitmapWithRect(bitmap: Bitmap, rect: RectF) {
        image = bitmap
        customImageView?.setBitmapWithRect(bitmap, rect)
    }

    /**
     * Keeps the bitmap centred on the old content. For example, content measured 300x200 and a
     * 200x100 bitmap give dx 50 and dy 50. Before the first measure both sizes are 0 and no shift
     * is applied.
     */
    protected override fun setBitmapWithSize(bitmap: Bitmap, size: Size) {
        val rectF = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
        image = bitmap
        val view = customImageView
        if (view != null) {
            val measuredWidth = view.measuredWidth
            val measuredHeight = view.measuredHeight
            view.setBitmapWithRect(bitmap, rectF)
            if (measuredWidth > 0 && measuredHeight > 0) {
                val bw = bitmap.width
                val bh = bitmap.height
                view.setLayoutParams(RelativeLayout.LayoutParams(bw, bh))
                val dx = (measuredWidth - bw) / 2
                val dy = (measuredHeight - bh) / 2
                translationX = translationX + dx
                translationY = translationY + dy
            }
        }
    }

    public override val iMGImageData: IMGImageData?
        get() = imgData

    fun getImage(): Bitmap? {
        return image
    }

    public override val imageView: ImageView?
        get() = customImageView

    /**
     * Never returns null. When unset it returns a fresh IMGImageData that is not stored.
     */
    public override fun getImgData(): IMGImageData {
        return (if (imgData == null) IMGImageData() else imgData!!)
    }

    fun getRectF(): RectF? {
        return customImageView?.rectF
    }

    /**
     * Keeps the content's aspect ratio. For example, a minimum width of 100 with content measured
     * 200x300 gives 150. The zero-width check avoids dividing by zero.
     */
    public override fun getSuggestedMinimumHeight(): Int {
        val view = customImageView ?: return super.getSuggestedMinimumHeight()
        if (minContentMeasuredWidth > 0 && view.measuredWidth != 0) {
            return minContentMeasuredWidth * view.measuredHeight / view.measuredWidth
        }
        return super.getSuggestedMinimumHeight()
    }

    public override val minImageWidth: Int
        get() = 0
    public override val minImageHeight: Int
        get() = 0

    public override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)
        if (state is OverlaySavedState) {
            // The subtitle field carries the JSON written by onSaveInstanceState.
            imgData = IMGImageData.parse(state.subtitle.toString())

            customImageView?.setImgImageData(imgData)
            customImageView?.invalidate()
        }
    }

    public override fun onSaveInstanceState(): Parcelable {
        val state: OverlaySavedState = super.onSaveInstanceState() as OverlaySavedState
        state.subtitle = if (imgData == null) null else imgData!!.toJsonString()
        // Records the position among the parent's children, or 0 when there is no ViewGroup
        // parent.
        state.index = if (parent is ViewGroup) (parent as ViewGroup).indexOfChild(this) else 0
        return state
    }

    /**
     * Keeps the size but lets the content measure beyond it.
     */
    public override fun createWidthMeasureSpec(widthMeasureSpec: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.getSize(widthMeasureSpec),
            View.MeasureSpec.UNSPECIFIED
        )
    }

    public override fun createHeightMeasureSpec(heightMeasureSpec: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.getSize(heightMeasureSpec),
            View.MeasureSpec.UNSPECIFIED
        )
    }

    override fun hideOperationViews(invisible: Boolean) {
        getRightBottomView().setVisibility(if (invisible) GONE else VISIBLE)
        getRightBottomTouchView().setVisibility(if (invisible) GONE else VISIBLE)
        getRightSideCenterView().setVisibility(if (invisible) GONE else VISIBLE)
        getLeftBottomView().setVisibility(if (invisible) GONE else VISIBLE)
        getRightTopView().setVisibility(if (invisible) GONE else VISIBLE)
        getLeftTopView().setVisibility(if (invisible) GONE else VISIBLE)
    }

    fun setImage(bitmap: Bitmap) {

    }

    public override fun setImgData(imgData: IMGImageData) {
        this.imgData = imgData
        customImageView?.setImgImageData(imgData)
    }

    public override fun setOperationIconTransparent(isTransparent: Boolean) {
        // Alpha 0 hides the icons but keeps them in layout, unlike hideOperationViews, which uses
        // GONE.
        val alpha = if (isTransparent) 0.0f else 1.0f
        getRightBottomView().setAlpha(alpha)
        getRightBottomTouchView().setAlpha(alpha)
        getRightSideCenterView().setAlpha(alpha)
        getLeftBottomView().setAlpha(alpha)
        getRightTopView().setAlpha(alpha)
        getLeftTopView().setAlpha(alpha)
    }

    fun setStrokeColor(strokeColor: Int) {
        // Does nothing until imgData is set.
        imgData?.setStrokeColor(strokeColor)
        customImageView?.invalidate()
    }

    fun setStrokeType(type: StrokeType) {
        imgData?.setStrokeType(type)
        customImageView?.invalidate()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        imgData?.setStrokeSize(strokeWidth)
        customImageView?.invalidate()
    }

    /**
     * The content view is stored in customImageView and wrapped in a RelativeLayout with a fixed
     * id. The image view itself gets a generated id.
     */
    public override fun createContentView(context: Context): View {
        val stickerImageView = StickerCustomImageView(context)
        customImageView = stickerImageView
        stickerImageView.setId(View.generateViewId())
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val relativeLayout = RelativeLayout(context)
        relativeLayout.setId(R.id.sticker_image_view_content)
        relativeLayout.addView(stickerImageView, layoutParams)
        return relativeLayout
    }
}
