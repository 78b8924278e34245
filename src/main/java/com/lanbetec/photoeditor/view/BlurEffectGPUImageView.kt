/*
 * A FrameLayout that stacks a scalable image view holding an alpha mask with a blurred and an
 * unblurred preview of the photo. setImage keeps an ALPHA_8 mask the same size as the incoming
 * image in the scale view, so that view's visible frame follows the image's dimensions, then puts
 * the image into one preview and sizes that preview to the frame. onSizeChanged resizes both
 * previews the same way when the container changes size. Calls reach the children only through
 * safe calls, so a null child is skipped.
 */
package com.lanbetec.photoeditor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lanbetec.photoeditor.adjust.localAdjust.PartScaleTouchView
import matrix.copyMatrix

/**
 * 特效模糊的view
 */
class BlurEffectGPUImageView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    FrameLayout(
        context,
        attrs,
        defStyleAttr
    ) {

    var scaleImageView: BlurPartScaleImageView? = null
        private set

    // 模糊图片
    private var blurPreviewView: PartScaleTouchView? = null

    // 不模糊图片
    var noBlurPreviewImageView: PartScaleTouchView? = null
        private set

    // mask图
    private var maskBitmap: Bitmap? = null

    // 现在使用的图片
    var realBitmap: Bitmap? = null

    // 获取ImageView实际显示的图片的大小
    val bitmapVisibleFrame: RectF?
        get() {
            return scaleImageView?.getBitmapVisibleFrame()
        }

    /**
     * 当前图片矩阵的副本
     */
    val currentMatrix: Matrix?
        get() {
            // The matrix comes from the scale view through copyMatrix; null when there is no scale
            // view or it has no matrix.
            return scaleImageView?.getCurrentMatrix()?.copyMatrix()
        }

    /**
     * isNoBlur 为true时显示到不模糊的view上
     * 否则显示到模糊的view上，并记录为realBitmap
     */
    fun setImage(image: Bitmap, isNoBlur: Boolean) {
        // The mask is built at the first image's size; ALPHA_8 stores only alpha, one byte per
        // pixel.
        if (maskBitmap == null) {
            maskBitmap =
                Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ALPHA_8)
        }
        // A size change replaces the mask, for example a 1000×800 mask followed by a 1200×800
        // image gives a new 1200×800 mask.
        if (maskBitmap == null
            || image.width != maskBitmap!!.width
            || image.height != maskBitmap!!.height
        ) {
            maskBitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ALPHA_8)
        }
        // The scale view gets the mask rather than the photo, so its matrix and visible frame are
        // derived from the image size.
        scaleImageView?.setImage(maskBitmap!!)
        if (isNoBlur) {
            noBlurPreviewImageView?.setImage(image)
            updateViewSize(noBlurPreviewImageView)
        } else {
            blurPreviewView?.setImage(image)
            // Only the blurred image is recorded as realBitmap; the unblurred branch leaves it
            // unchanged.
            realBitmap = image
            updateViewSize(blurPreviewView)
        }
    }

    /**
     * The frame's width and height are truncated to Int, and with no frame both become 0, so the
     * view takes no space; editing layoutParams in place needs requestLayout to apply.
     */
    fun updateViewSize(view: PartScaleTouchView?) {
        view?.apply {
            val bounds = bitmapVisibleFrame
            layoutParams?.width = bounds?.width()?.toInt() ?: 0
            layoutParams?.height = bounds?.height()?.toInt() ?: 0
            requestLayout()
        }
    }

    fun setJumpReset(jumpReset: Boolean) {
        scaleImageView?.setJumpReset(jumpReset)
    }

    /**
     * Replaces the mask in the scale view with this bitmap until the next setImage puts a mask
     * back.
     */
    fun setBeforeImage(bitmap: Bitmap) {
        scaleImageView?.setImage(bitmap)
    }

    /**
     * The visible frame depends on this view's size, so both previews are resized after every size
     * change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val bounds = bitmapVisibleFrame
        blurPreviewView?.apply {
            layoutParams?.width = bounds?.width()?.toInt() ?: 0
            layoutParams?.height = bounds?.height()?.toInt() ?: 0
            requestLayout()
        }
        noBlurPreviewImageView?.apply {
            layoutParams?.width = bounds?.width()?.toInt() ?: 0
            layoutParams?.height = bounds?.height()?.toInt() ?: 0
            requestLayout()
        }
    }
}
