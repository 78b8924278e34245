/*
 * Stacks a GPU-rendered image view under a touch view that tracks zoom and pan, and draws the GPU
 * content through that view's matrix. The GPU view is laid out at the bitmap's pixel size.
 * dispatchDraw concatenates the touch view's viewMatrix before drawing every other visible child,
 * then draws the touch view itself without that matrix. setImage gives the touch view a blank
 * alpha-only bitmap of the same size, reused while dimensions match, and gives the GPU view the
 * real image, so both share one coordinate space.
 */
package com.lanbetec.photoeditor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.lanbetec.photoeditor.adjust.localAdjust.PartScaleTouchView
import com.lanbetec.photoeditor.util.PhotoFilterUtil
import app.filter.FilterChainBuilder
import jp.co.cyberagent.android.gpuimage.GPUImageViewV2
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

open class ScaleGPUImageView(
    context: Context,
) : FrameLayout(context, null, 0) {

    companion object {
        /**
         * Returns early when the size already matches, so repeated calls with the same bitmap
         * request no layout.
         */
        fun fitViewToBitmap(view: View, bitmap: Bitmap) {
            val lp = view.layoutParams
                ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (lp.width == bitmap.width && lp.height == bitmap.height) return
            lp.width = bitmap.width
            lp.height = bitmap.height
            view.requestLayout()
        }
    }

    fun setJumpReset(jumpRest: Boolean) {
        scaleImageView.setJumpReset(jumpRest)
    }


    /**
     * Property initializers run before init, so both views exist by the time init configures and
     * adds them.
     */
    val gpuImageView: GPUImageViewV2 = createGpuImageView()
    val scaleImageView: PartScaleTouchView = PartScaleTouchView(context)
    var cachedBitmap: Bitmap? = null

    init {
        scaleImageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        PhotoFilterUtil.configureScaleView(scaleImageView)
        // Configured and set up before being added, and added last, so it is the topmost child.
        scaleImageView.setUp()
        addView(gpuImageView)
        addView(scaleImageView)
    }

    /**
     * Replaces the default child drawing entirely; the order in drawContent decides what ends up
     * on top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        drawContent(canvas, scaleImageView.viewMatrix, true)
    }

    /**
     * 绘制 可缩放内容
     */
    fun drawContent(canvas: Canvas, matrix: Matrix, drawScaleImageView: Boolean) {
        canvas.save()
        canvas.concat(matrix)

        for (index in 0 until childCount) {
            // Every visible child except the touch view is drawn under the matrix.
            getChildAt(index)?.takeIf { it.isVisible && it != scaleImageView }?.also {
                drawChild(canvas, getChildAt(index), drawingTime)
            }
        }
        canvas.restore()

        if (drawScaleImageView) {
            drawScaleImageView(canvas)
        }
    }

    fun drawScaleImageView(canvas: Canvas) {
        scaleImageView.takeIf { it.isVisible }?.also {
            drawChild(canvas, it, drawingTime)
        }
    }


    fun getBitmapVisibleFrame(): RectF = scaleImageView.bitmapVisibleFrame
    fun getViewMatrix(): Matrix = scaleImageView.viewMatrix

    /**
     * Final so that subclasses keep the plain FrameLayout layout.
     */
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    open fun setImage(bitmap: Bitmap) {
        scaleImageView.setImage(obtainMaskBitmap(bitmap))
        gpuImageView.setImage(bitmap)
        fitViewToBitmap(gpuImageView, bitmap)
    }

    fun setFilter(filterProperty: FilterProperty) {
        val filterChain = FilterChainBuilder.create(filterProperty, 2)
        gpuImageView.setFilter(filterChain)
        gpuImageView.b()
    }

    fun createGpuImageView(): GPUImageViewV2 {
        return GPUImageViewV2(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            isEnabled = false
        }
    }

    /**
     * ALPHA_8 stores one byte per pixel, and the cache is replaced only when width or height
     * differ, so a 4000×3000 image followed by another 4000×3000 one reuses the same instance.
     */
    fun obtainMaskBitmap(bitmap: Bitmap): Bitmap {
        val current = cachedBitmap
        if (current != null && bitmap.width == current.width && bitmap.height == current.height) return current
        return Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8).also { cachedBitmap = it }
    }

}
