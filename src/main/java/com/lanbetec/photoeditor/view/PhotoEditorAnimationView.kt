/*
 * Shows a bitmap under a 3×3 matrix and animates that matrix from its current value to a target,
 * or hands drawing to a perspective controller when it has a transform. startAnimation uses
 * animationBitmapMatrix as the start and blends all nine values toward the target on each frame.
 * It writes the result back into animationBitmapMatrix and invalidates, so onDraw paints every
 * step. The bitmap setter keeps bitmapBounds in step with the bitmap, and drawStartFrame maps
 * those bounds through the same matrix to fill a black backdrop under the image.
 */
package com.lanbetec.photoeditor.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.appcompat.widget.AppCompatImageView
import com.lanbetec.photoeditor.croprotateperspective.perspective.PerspectiveController

class PhotoEditorAnimationView(context: Context) : AppCompatImageView(context, null, 0) {

    companion object {
        const val initialFlag = 0
        /**
         * Maps the bitmap's bounds through the matrix into the shared tempRect and fills that area
         * black. It then draws the bitmap over it, so transparent pixels show black instead of
         * whatever lies below the view.
         */
        fun drawStartFrame(
            canvas: Canvas,
            view: PhotoEditorAnimationView,
            startBitmapMatrix: Matrix,
            bitmap: Bitmap
        ) {
            view.bitmapBounds?.run {
                view.tempRect.set(this)
                startBitmapMatrix.mapRect(view.tempRect)
                canvas.drawRect(view.tempRect, view.paintBlack)
            }
            canvas.drawBitmap(bitmap, startBitmapMatrix, view.paint)
        }
    }

    var animationBitmapMatrix: Matrix? = null
    private var targetMatrix: Matrix? = null
    var bitmap: Bitmap? = null
        set(value) {
            field = value
            // Bounds are in bitmap pixels from the origin; setting null leaves the previous bounds
            // in place.
            value?.run { bitmapBounds = RectF(0f, 0f, width.toFloat(), height.toFloat()) }
            this.invalidate()
        }
    private var bitmapBounds: RectF? = null
    /**
     * Reused by drawStartFrame so drawing allocates no rectangle per frame.
     */
    private val tempRect = RectF()
    private val paintBlack: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().also {
            it.color = Color.BLACK
            it.style = Paint.Style.FILL
        }
    }
    val paint: Paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        isFilterBitmap = true
    }
    internal var perspectiveController: PerspectiveController? = null

    // 输出动画可以取消
    fun startAnimation(
        bitmap: Bitmap?,
        targetMatrix: Matrix?,
        onStart: () -> Unit,
        onEnd: () -> Unit
    ): Animator? {

        this.bitmap = bitmap
        this.targetMatrix = targetMatrix
        var resultAnim: Animator? = null

        if (bitmap != null && targetMatrix != null) {
            // The start is whatever matrix is on screen now; without one there is nothing to
            // animate from, so control falls through, onEnd runs at once and null is returned.
            val initMatrix = animationBitmapMatrix
            if (initMatrix != null) {
                val endMatrix = this.targetMatrix
                if (endMatrix != null) {
                    val startValues = FloatArray(9).also { initMatrix.getValues(it) }
                    val endValues = FloatArray(9).also { endMatrix.getValues(it) }
                    val currentValues = FloatArray(9)
                    // One matrix is reused for every frame and becomes animationBitmapMatrix, so
                    // after the last frame the view keeps showing the target values.
                    val frameMatrix = Matrix(initMatrix)
                    resultAnim = ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener {
                            val fraction: Float = it.animatedFraction
                            for (index in currentValues.indices) {
                                // Linear blend per entry, e.g. a scale going from 1 toward 2 gives
                                // 1.5 at fraction 0.5; translations move in a straight line.
                                currentValues[index] =
                                    startValues[index] + (endValues[index] - startValues[index]) * fraction
                            }
                            frameMatrix.setValues(currentValues)
                            animationBitmapMatrix = frameMatrix
                            invalidate()
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                onStart()
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                onEnd()
                            }
                        })
                        start()
                    }
                }
                return resultAnim
            }
        }

        onEnd()
        return resultAnim
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val value = perspectiveController
        // While the perspective controller has a transform it does all the drawing and the bitmap
        // is not painted.
        if (value?.hasTransform() == true) {
            perspectiveController?.draw(canvas)
            return
        }

        val matrix = animationBitmapMatrix
        val bitmap = bitmap

        if (matrix != null && bitmap != null) {
            drawStartFrame(canvas, this, matrix, bitmap)
        }
    }

}
