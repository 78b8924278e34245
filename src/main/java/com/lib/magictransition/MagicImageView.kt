/*
 * A SubsamplingScaleImageView that draws a fitted, centered thumbnail until the full image loads,
 * and forwards some of its image events to a MagicImageViewListener. setThumb builds thumbMatrix
 * from the current view size, so it needs the view laid out; at zero width the scale is 0.
 * onTransitionEnd fires from setThumb and again from onDraw the first time the thumbnail becomes
 * drawable. getBitmapVisibleFrame prefers the superclass frame and falls back to the thumbnail's
 * mapped bounds.
 */
package com.lib.magictransition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.graphics.withMatrix
import com.lib.subscaleview.SubsamplingScaleImageView
import app.math.MathUtils

class MagicImageView(context: Context, attr: AttributeSet?) :
    SubsamplingScaleImageView(context, attr), MagicImageSurface {

    var thumbBitmap: Bitmap? = null

    val contentHeight: Int get() = realHeight

    val contentWidth: Int get() = realWidth

    private var thumbLoaded = false

    private var imageEventMix: MagicImageViewListener? = null

    private var singleDraggingMaxLimiter = 0f

    private var handleOutDraggingMaxLimiter = false

    /**
     * For 90 or 270 degree orientations the source sides are swapped, so contentWidth and
     * contentHeight give the size as displayed.
     */
    private val realHeight get() = if (isRotated) sWidth else sHeight

    private val realWidth get() = if (isRotated) sHeight else sWidth

    private val thumbMatrix = Matrix()

    private val isRotated get() = orientation == 90 || orientation == 270


    override fun getBitmapVisibleFrame(): RectF? {
        // Returns the superclass frame whenever it is non-null, and the thumbnail is used only
        // when it is null.
        super.getBitmapVisibleFrame()?.also { return it }

        val bitmap = thumbBitmap ?: return null
        return RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            .also { thumbMatrix.mapRect(it) }
    }


    override fun onDraw(canvas: Canvas) {
        with(canvas) {
            super.onDraw(this)
            // Once the full image is loaded, only the base image is drawn.
            if (isImageLoaded) {
                return
            }

            val bitmap = thumbBitmap
            var shown = false
            if (bitmap != null) {
                // The thumbnail counts as drawable only when both the bitmap and the view have
                // non-zero sizes.
                val loaded = bitmap.width > 0 && bitmap.height > 0
                        && width > 0 && height > 0

                // The flag flips to true once, so onTransitionEnd fires once per load, and it
                // resets when sizes drop to zero so it can fire again later.
                if (loaded && !thumbLoaded) {
                    thumbLoaded = true
                    imageEventMix?.onTransitionEnd()
                } else if (!loaded && thumbLoaded) {
                    thumbLoaded = false
                }
                shown = thumbLoaded
            }
            if (!shown) {
                return
            }

            // Draw the scaled thumbnail on top of the image
            thumbBitmap?.also { bmp ->
                withMatrix(thumbMatrix) {
                    drawBitmap(bmp, 0f, 0f, null)
                }
            }
        }
    }

    override fun getSingleDraggingMaxLimiter(): Float = singleDraggingMaxLimiter

    override fun setHandleOutDraggingMaxLimiter(handleOutDraggingMaxLimiter: Boolean) {
        this.handleOutDraggingMaxLimiter = handleOutDraggingMaxLimiter
    }

    override fun setImageEventMix(listener: MagicImageViewListener) {
        imageEventMix = listener
        // Forwards only rotation, single-drag, load-error and ready events, and drops finger-down
        // and scale changes.
        setOnImageEventListener2(object : SubsamplingScaleImageView.ImageEventListener {
            override fun onRotationChanged(rotationDegrees: Int) = listener.onRotationChanged(rotationDegrees)
            override fun onSingleDragging(offset: Float, finished: Boolean) = listener.onSingleDragging(offset, finished)
            override fun onFingerDownChanged(z: Boolean) {}
            override fun onScaleChanged(center: PointF?, scaleStart: Float, scaleEnd: Float) {}
            override fun onLoadError(e: Exception) = listener.onLoadError(e)
            override fun onReady() = listener.onReady()
        })
    }

    fun setThumb(bitmap: Bitmap) {
        this.thumbBitmap = bitmap
        // Clearing the flag lets the next onDraw treat this bitmap as newly loaded.
        thumbLoaded = false

        thumbMatrix.apply {
            reset()

            // Fits the whole bitmap and centers it; for example, a 100x200 bitmap in a 400x400
            // view gets scale min(4, 2) = 2, size 200x400 and offset (100, 0).
            val scale =
                MathUtils.min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            setScale(scale, scale)
            postTranslate(
                (width - bitmap.width * scale) / 2f, (height - bitmap.height * scale) / 2f
            )
        }

        // Fires at once, even if the thumbnail cannot be drawn yet.
        imageEventMix?.onTransitionEnd()
    }
}
