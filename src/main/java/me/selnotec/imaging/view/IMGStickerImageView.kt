/*
 * An image sticker whose content is a RelativeLayout wrapping a StickerCustomImageView. The
 * customImageView getter finds that view as child 0 each time it is needed. IMGImageData is held
 * here and pushed into the custom view, and the stroke setters change it and then invalidate.
 * Saving and restoring store the data as JSON in OverlaySavedState.subtitle, and createView copies
 * it into a new sticker with cloneData.
 */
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

class IMGStickerImageView(context: Context) : IStickImageView(context) {
    private var imageData: IMGImageData? = null
    // Read from the content wrapper: createContentView runs from the base constructor, before this
    // class's own fields are initialised.
    private val customImageView: StickerCustomImageView?
        get() = (contentView as? ViewGroup)?.getChildAt(0) as? StickerCustomImageView
    /**
     * The last bitmap passed to either setBitmap method, returned by getImage.
     */
    private var image: Bitmap? = null
    protected override fun initView(context: Context) {
        super.initView(context)
        // The right-side centre handle starts hidden; hideOperationViews(false) can show it again.
        rightSideCenterView.visibility = GONE
    }

    public override fun createView(context: Context): IStickImageView {
        val imgImageView = IMGStickerImageView(context)
        // The copy gets cloneData() rather than this view's data object, and the data is then
        // handed to the copy's image view.
        imgImageView.imageData = getIMGImageData()?.cloneData()
        imgImageView.customImageView?.imgImageData = imgImageView.imageData
        imgImageView.customImageView?.invalidate()
        return imgImageView
    }

    public override fun setBitmapWithRect(bitmap: Bitmap, rect: RectF) {
        image = bitmap
        customImageView?.setBitmapWithRect(bitmap, rect)
    }

    /**
     * The rect comes from the size, not from the bitmap's own dimensions.
     */
    public override fun setBitmapWithSize(bitmap: Bitmap, size: Size) {
        val rectF = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
        image = bitmap
        val view = customImageView
        if (view != null) {
            val measuredWidth = view.measuredWidth
            val measuredHeight = view.measuredHeight
            view.setBitmapWithRect(bitmap, rectF)
            // Resizing happens only once the view has been measured. For a 400x300 view and a
            // 200x100 bitmap, dx = 100 and dy = 100, and the sticker shifts by those amounts to
            // stay centred; the integer division drops odd pixels.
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

    public override fun getIMGImageData(): IMGImageData? = imageData

    fun getImage(): Bitmap? {
        return image
    }

    public override val imageView: ImageView?
        get() = customImageView

    public override var imgData: IMGImageData
        get() = imageData ?: IMGImageData()
        set(imgData) {
            this.imageData = imgData
            customImageView?.imgImageData = imgData
        }

    fun getRectF(): RectF? {
        return customImageView?.rectF
    }

    public override fun getSuggestedMinimumHeight(): Int {
        val view = customImageView ?: return super.getSuggestedMinimumHeight()
        // Scales the minimum content width by the image's aspect ratio: a minimum of 120 and
        // content measuring 300x200 give 120 * 200 / 300 = 80; a zero measured width falls back to
        // super.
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
            // The subtitle is parsed back into image data and pushed to the custom view before it
            // is redrawn.
            imageData = IMGImageData.fromJsonString(state.subtitle.toString())

            customImageView?.imgImageData = imageData
            customImageView?.invalidate()
        }
    }

    public override fun onSaveInstanceState(): Parcelable {
        // The cast requires the base class to return an OverlaySavedState; index is this view's
        // position in its parent, or 0 when the parent is not a ViewGroup.
        val state: OverlaySavedState = super.onSaveInstanceState() as OverlaySavedState
        state.subtitle = imageData?.toJsonString()
        state.index = if (parent is ViewGroup) (parent as ViewGroup).indexOfChild(this) else 0
        return state
    }

    public override fun createWidthMeasureSpec(widthMeasureSpec: Int): Int {
        // Keeps the offered size but switches the mode to UNSPECIFIED; the height spec below does
        // the same.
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
        // true removes all six handles from layout with GONE; false shows every one of them,
        // including the handle that initView hid.
        rightBottomView.visibility = if (invisible) GONE else VISIBLE
        rightBottomTouchView.visibility = if (invisible) GONE else VISIBLE
        rightSideCenterView.visibility = if (invisible) GONE else VISIBLE
        leftBottomView.visibility = if (invisible) GONE else VISIBLE
        rightTopView.visibility = if (invisible) GONE else VISIBLE
        leftTopView.visibility = if (invisible) GONE else VISIBLE
    }

    fun setImage(bitmap: Bitmap) {

    }

    public override fun setOperationIconTransparent(isTransparent: Boolean) {
        // Alpha 0 hides the handles but keeps them in layout, unlike the GONE used by
        // hideOperationViews.
        val alpha = if (isTransparent) 0.0f else 1.0f
        rightBottomView.alpha = alpha
        rightBottomTouchView.alpha = alpha
        rightSideCenterView.alpha = alpha
        leftBottomView.alpha = alpha
        rightTopView.alpha = alpha
        leftTopView.alpha = alpha
    }

    fun setStrokeColor(strokeColor: Int) {
        // Does nothing while imageData is null; otherwise the custom view is redrawn with the new
        // value, as in the two setters below.
        imageData?.strokeColor = strokeColor
        customImageView?.invalidate()
    }

    fun setStrokeType(type: StrokeType) {
        imageData?.strokeType = type
        customImageView?.invalidate()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        imageData?.strokeSize = strokeWidth
        customImageView?.invalidate()
    }

    /**
     * The content view is wrapped in a RelativeLayout with a fixed id, where customImageView finds
     * it. The image view itself gets a generated id.
     */
    public override fun createContentView(context: Context): View {
        val stickerImageView = StickerCustomImageView(context)
        stickerImageView.setId(View.generateViewId())
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val relativeLayout = RelativeLayout(context)
        relativeLayout.setId(R.id.sticker_image_view_content)
        // The image view must be the wrapper's first child, because customImageView reads
        // getChildAt(0).
        relativeLayout.addView(stickerImageView, layoutParams)
        return relativeLayout
    }
}
