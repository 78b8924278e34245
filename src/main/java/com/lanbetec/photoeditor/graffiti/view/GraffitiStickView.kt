/*
 * Shows one bitmap as a sticker inside the imaging framework, with an ImageView as its content.
 * The bitmap and its visible rect are kept both in image and in an IMGImageData. setBitmapWithRect
 * updates both, onSaveInstanceState writes the data as JSON into OverlaySavedState, and
 * onRestoreInstanceState parses it back. createContentView must run before the bitmap can be
 * displayed or sized, because imageView stays null until then. Scaling goes through applyScale,
 * which clamps and checks the factors before calling scaleTo, and createView copies the sticker
 * with cloned data.
 */
package com.lanbetec.photoeditor.graffiti.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Parcelable
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.sticker.overlay.OverlaySavedState
import me.selnotec.imaging.ImagingConfig
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.view.IMGStickerView
import me.selnotec.imaging.view.IMGView
import me.selnotec.imaging.view.image.IStickImageView

/**
 * 被绘制的普通图像组件，作为imaging框架中的贴纸
 * */
class GraffitiStickView(context: Context) : IStickImageView(context) {
    /**
     * Last bitmap given to setBitmapWithRect, reused when the data is cloned or restored.
     */
    var image: Bitmap? = null
        private set
    /**
     * One-pixel floors served as the suggested minimum size, which applyScale also uses to reject
     * results that are too small.
     */
    private val minimumWidth = 1
    private val minimumHeight = 1

    private var imageData = IMGImageData()
    override var imageView: ImageView? = null
        private set
    /**
     * Builds a rect at the origin with the given size, then sizes the image view to it, so
     * Size(300, 200) gives RectF(0, 0, 300, 200) and 300x200 layout params.
     */
    override fun setBitmapWithSize(bitmap: Bitmap, size: Size) {
        val rectSrc = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
        setBitmapWithRect(bitmap, rectSrc)
        setWidthHeight(rectSrc)
    }

    /**
     * Does nothing before the image view exists or when either side truncates to 0, and sets
     * layout params only when they differ, so an unchanged size triggers no new layout.
     */
    private fun setWidthHeight(rect: RectF) {
        val w = rect.width().toInt()
        val h = rect.height().toInt()
        val view = this.imageView ?: return
        if (w == 0 || h == 0) {
            return
        }
        val lp = view.layoutParams
        if (lp.width != w || lp.height != h) {
            view.layoutParams = RelativeLayout.LayoutParams(w, h)
        }
    }

    override var imgData: IMGImageData
        get() = this.imageData
        set(imgData) {
            this.imageData = imgData
        }

    /**
     * Stores the created view so that setBitmapWithRect, setWidthHeight and the measure specs can
     * reach it.
     */
    override fun createContentView(context: Context): View {
        val iv = ImageView(context).apply {
            id = View.generateViewId()
        }
        this.imageView = iv
        return iv
    }

    override fun getIMGImageData(): IMGImageData = this.imageData

    override val anchorScaleType: ImageView.ScaleType
        get() = ImageView.ScaleType.FIT_CENTER

    override fun initView(context: Context) {
        super.initView(context)
        this.rightSideCenterView.visibility = View.GONE
        this.rightTopView.visibility = View.GONE
        this.leftBottomView.visibility = View.GONE
        this.rightBottomView.visibility = View.GONE
        this.rightBottomTouchView.visibility = View.GONE
    }

    /**
     * Rebinds this view to the sticker helper each time the sticker changes.
     */
    override fun onStickerChanged(stickerView: IMGStickerView) {
        this.mStickerHelper.bindSticker(this)
    }

    override fun setDrawType(drawType: Int) {
        // The requested type is ignored; this sticker always uses IMGView.DRAW_IMAGE.
        super.setDrawType(IMGView.DRAW_IMAGE)
    }

    override val viewType: Int get() = 1

    override fun getSuggestedMinimumHeight(): Int {
        return this.minimumHeight
    }

    override fun getSuggestedMinimumWidth(): Int {
        return this.minimumWidth
    }

    /**
     * Non-positive factors are rejected, and each factor is clamped to the range 0.25 to maxScale,
     * so with a max of 8 a factor of 10 becomes 8 and 0.1 becomes 0.25.
     */
    override fun applyScale(sx: Float, sy: Float): Boolean {
        if ((sx <= 0.0f) || sy <= 0.0f) {
            return false
        }
        var maxScale = ImagingConfig.maxScale
        // The negated comparison also catches NaN, so any max that is not positive falls back to
        // 8.
        if (!(maxScale > 0.0f)) {
            maxScale = 8f
        }
        val scaleXY = Pair(
            sx.coerceIn(
                0.25f,
                maxScale
            ),
            sy.coerceIn(
                0.25f,
                maxScale
            )
        )
        val newScaleX = scaleXY.first as Float
        val newScaleY = scaleXY.second as Float
        // Returns false when the scale is unchanged; true only after scaleTo runs with the new scale.
        return if (mScaleX == newScaleX && mScaleY == newScaleY) {
            false
        } else {
            // The size check uses the measured size, which stays 0 before the first measure, so an
            // unmeasured view always passes it.
            val w = measuredWidth * newScaleX
            val h = measuredHeight * newScaleY
            // Rejects the scale when either scaled side reaches ImagingConfig.maxStickerSize.
            if (w >= ImagingConfig.maxStickerSize || h >= ImagingConfig.maxStickerSize) {
                return false
            }
            val newRect: RectF =
                this.computeScaledRect(
                    newScaleX,
                    newScaleY
                )
            // Also rejects a result at or below the minimum width or height.
            if (newRect.width() <= suggestedMinimumWidth || newRect.height() <= suggestedMinimumHeight
            ) {
                return false
            }
            this.scaleTo(
                newScaleX,
                newScaleY
            )
            true
        }
    }

    /**
     * The copy gets cloned data with a time-based id and shares the same Bitmap object, and it is
     * shown through the stored visible rect or, without one, the full bitmap bounds.
     */
    override fun createView(context: Context): IStickImageView {
        val view = GraffitiStickView(context)
        val clone = imageData.cloneDataExcludeBitmap()
        // Copies made within the same millisecond receive the same id.
        clone.viewId = System.currentTimeMillis()
        clone.currentBitmap = this.image
        view.imageData = clone
        val bitmap = image
        if (bitmap != null) {
            val rect = imageData.visibleRect
            view.setBitmapWithRect(bitmap, rect ?: RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()))
        }
        return view
    }

    /**
     * Does not resize the image view, and the display update is skipped while imageView is null,
     * though image and imageData still change.
     */
    override fun setBitmapWithRect(bitmap: Bitmap, rectSrc: RectF) {
        image = bitmap
        imageData.visibleRect = rectSrc
        imageData.currentBitmap = bitmap
        imageView?.setImageBitmap(bitmap)
    }

    /**
     * Only OverlaySavedState carries the JSON data, so other states get just the superclass
     * restore.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)
        if (state is OverlaySavedState) {
            val subtitle = state.subtitle.toString()
            // A null result from IMGImageData.fromJsonString ends the restore and keeps the current data.
            val d = IMGImageData.fromJsonString(subtitle) ?: return
            // The in-memory bitmap is attached to the parsed data.
            d.currentBitmap = image
            imageData = d
            setStable(d.isStable)
            // The rect is rebuilt from the stored left, top, width and height, so 10, 20, 100 and
            // 50 give RectF(10, 20, 110, 70), and the content view is then sized 100x50.
            val x = d.visibleRectLeft
            val y = d.visibleRectTop
            val r = d.visibleRectLeft + d.visibleRectWidth
            val b = d.visibleRectTop + d.visibleRectHeight
            val rect = RectF(x, y, r, b)
            imageData.visibleRect = rect
            // With no content view, the data is still replaced but no layout is changed.
            val contentView = realContentView ?: return
            val layoutParams = contentView.layoutParams
            layoutParams.width = rect.width().toInt()
            layoutParams.height = rect.height().toInt()
            contentView.layoutParams = layoutParams
        }
    }

    /**
     * The cast throws if the superclass returns any other state type.
     */
    override fun onSaveInstanceState(): Parcelable {
        val state = super.onSaveInstanceState() as OverlaySavedState
        state.subtitle = imageData.toJsonString()
        state.selection = 3
        val p = parent
        // Saves the view's position among its parent's children, or 0 when the parent is not a
        // ViewGroup.
        state.index = if (p is ViewGroup) p.indexOfChild(this) else 0
        return state
    }

    override fun createHeightMeasureSpec(heightMeasureSpec: Int): Int {
        // 重写这个方法,当贴纸的宽或高变化时,
        // 需要重新计算贴纸imageView高或者宽的大小
        val iv = imageView
        return if (iv == null) {
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
        } else {
            // With padding 0, a fixed child height of 300 under a parent limit of 1000 yields 300,
            // while MATCH_PARENT or WRAP_CONTENT yield the parent's size, which then becomes an
            // AT_MOST bound.
            var h = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, iv.layoutParams.height)
            h = MeasureSpec.getSize(h)
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
        }
    }

    /**
     * Width counterpart of createHeightMeasureSpec: the image view's layout width bounds the spec,
     * and the parent's size is used when there is no image view.
     */
    override fun createWidthMeasureSpec(widthMeasureSpec: Int): Int {
        val iv = imageView
        return if (iv == null) {
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST)
        } else {
            var w = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, iv.layoutParams.width)
            w = MeasureSpec.getSize(w)
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST)
        }
    }
}
