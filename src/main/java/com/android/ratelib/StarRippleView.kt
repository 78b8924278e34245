/*
 * Draws two translucent yellow-to-orange radial-gradient circles centered in the view, their radii
 * set each frame by innerProgress and outerProgress as fractions of half the view width. Callers
 * set the progress fields and invalidate, and onDraw then recomputes both radii and builds fresh
 * shaders. The outer circle is drawn only once its progress reaches 0.67, while the inner one
 * appears for any nonzero progress and is painted on top. resetRipple pauses the given animator
 * and zeroes both progresses, so the next draw paints nothing.
 */
package com.android.ratelib

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.sin

class StarRippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Overwritten from the matching progress in every onDraw that gets past the zero check, so
     * values assigned from outside do not last.
     */
    var innerRadius: Float? = null
    var outerRadius: Float? = null
    /**
     * While either progress is null, onDraw draws nothing at all.
     */
    var innerProgress: Float? = null
    var outerProgress: Float? = null
    /**
     * Only read by resetRipple and never set in this class, so callers must set it true for resets
     * to do anything.
     */
    var animating: Boolean = false
    private val innerPaint = Paint().apply {
        isAntiAlias = true
    }
    private val outerPaint = Paint().apply {
        isAntiAlias = true
    }
    /**
     * Alpha 0x4D gives the inner circle roughly 30% opacity, against 0x1A for the outer one.
     */
    private val innerColors = intArrayOf(
        Color.parseColor("#4DFFD500"),
        Color.parseColor("#4DFFD500"),
        Color.parseColor("#4DFFD500"),
        Color.parseColor("#4DFF6F00"),
    )
    private val outerColors = intArrayOf(
        Color.parseColor("#1AFFD500"),
        Color.parseColor("#1AFFD500"),
        Color.parseColor("#1AFFD500"),
        Color.parseColor("#1AFF6F00"),
    )
    /**
     * Pairs one stop with each of the four colors; past 0.75 of the gradient radius, CLAMP keeps
     * painting the last, orange color.
     */
    private val colorStops: FloatArray = floatArrayOf(0f, 0.25f, 0.5f, 0.75f)

    /**
     * Pausing rather than cancelling lets the animator be resumed, and the zeroed progresses send
     * onDraw into its early return.
     */
    fun resetRipple(animator: ValueAnimator) {
        if (this.animating) {
            animator.pause()
            this.outerProgress = 0.0f
            this.innerProgress = 0.0f
            this.invalidate()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (this.innerColors == null || this.colorStops == null) {
            return
        }

        this.innerProgress?.let { innerProgress ->
            this.outerProgress?.let { outerProgress ->
                if (innerProgress == 0.0f && outerProgress == 0.0f) {
                    canvas.drawColor(Color.TRANSPARENT)
                    // Returns before the radii are recomputed, so innerRadius and outerRadius keep
                    // their previous values.
                    return
                }

                // Center and radii use the integer half of the view size
                val centerX = (this.width / 2).toFloat()
                val centerY = (this.height / 2).toFloat()
                // Example: width 400 and innerProgress 0.5 give innerRadius 200 * 0.5 = 100.
                this.innerRadius = (this.width / 2) * innerProgress
                this.outerRadius = (this.width / 2) * outerProgress
                if (outerProgress != 0.0f) {
                    // Example: outerProgress 0.6 skips the outer circle, while 0.7 draws it.
                    if (outerProgress >= 0.67f) {
                        if (this.outerPaint != null) {
                            // sin takes radians, so the gradient center sits about 0.85 of the
                            // radius up and left of the circle center; radius 100 gives an offset
                            // of about 85 px and a gradient radius of 200.
                            this.outerPaint.shader = RadialGradient(
                                (centerX - sin(45.0) * this.outerRadius!!.toDouble()).toFloat(),
                                (centerY - sin(45.0) * this.outerRadius!!.toDouble()).toFloat(),
                                this.outerRadius!! * 2,
                                this.outerColors,
                                this.colorStops,
                                Shader.TileMode.CLAMP,
                            )
                        }
                        canvas.drawCircle(centerX, centerY, outerRadius!!, outerPaint)
                    }
                }
                if (innerProgress != 0.0f) {
                    if (innerPaint != null) {
                        this.innerPaint.shader = RadialGradient(
                            (centerX - sin(45.0) * this.innerRadius!!.toDouble()).toFloat(),
                            (centerY - sin(45.0) * this.innerRadius!!.toDouble()).toFloat(),
                            this.innerRadius!! * 2,
                            this.innerColors,
                            this.colorStops,
                            Shader.TileMode.CLAMP,
                        )
                    }
                    // Drawn after the outer circle, so it covers the outer circle's center.
                    canvas.drawCircle(centerX, centerY, innerRadius!!, innerPaint)
                }
            }
        }
    }
}
