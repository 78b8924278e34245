/*
 * A subsampling scale image view used as the main photo view. In cut-out mode it first draws a
 * border around the visible bitmap frame, black when backColorValue is the mosaic marker and in
 * the chosen colour otherwise, then the image. After each draw it passes the visible and original
 * frames to onDrawCallback, and a click callback can take over performClick.
 */
package com.lanbetec.photoeditor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.lib.subscaleview.SubsamplingScaleImageView
import com.lanbetec.photoeditor.util.PhotoFilterUtil

/**
 * 可缩放view
 */
class PartScaleAndMosaicView(context: Context?, tileSize: Int) :
    SubsamplingScaleImageView(context, null) {

    var performClickCallback:(()-> Boolean)? = null
    var onDrawCallback: ((RectF, RectF) -> Unit)? = null
    private var cutoutMode: Boolean = false

    var needMosaicBackground: Boolean = true

    // -1000000 表示使用马赛克背景
    var backColorValue: Int = -1000000

    /**
     * Built on first use without locking; the stroke is 8dp in pixels, for example 24 px at
     * density 3.
     */
    private val paintMosaic by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 8f * resources.displayMetrics.density
        }
    }

    private val paintBackgroundColor by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 8f * resources.displayMetrics.density
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before super, so the image is painted over the border.
        if (cutoutMode) {
            if (backColorValue == -1000000) {
                PhotoFilterUtil.drawVisibleFrameBorder(this, canvas, paintMosaic)
            } else {
                PhotoFilterUtil.drawVisibleFrameBorder(this, canvas, paintBackgroundColor)
            }
        }
        super.onDraw(canvas)

        // Errors from reading the frames or from the callback are printed and swallowed so a draw
        // never throws.
        try {
            val visibleRect = getBitmapVisibleFrame()
            val originVisibleRect = getBitmapOriginalVisibleFrame()
            // The callback runs only when both frames exist.
            if (visibleRect != null&& originVisibleRect != null) {
                onDrawCallback?.invoke(visibleRect, originVisibleRect)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    override fun performClick(): Boolean {
        // A callback returning true handles the click and, by short-circuit, skips super; null or
        // false falls through to the normal click.
        return performClickCallback?.invoke() == true  || super.performClick()
    }

    /**
     * 设置背景色
     */
    fun setBackColor(backColor: Int) {
        // Only the marker turns the mosaic background on; any other value turns it off, while the
        // paint takes the value either way.
        this.needMosaicBackground = backColor == -1000000
        backColorValue = backColor
        paintBackgroundColor.color = backColor
        // postInvalidate lets the redraw be requested from any thread.
        postInvalidate()
    }

    fun setCutout(cutout: Boolean) {
        // No redraw is requested, so the mode shows on the next draw.
        cutoutMode = cutout
    }
}
