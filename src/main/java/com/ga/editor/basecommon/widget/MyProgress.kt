/*
 * onDraw sweeps 360 × progress / max degrees, and each setter invalidates so the ring is redrawn.
 * For example, progress 250 of the default 1000 sweeps 90 degrees, a quarter ring ending at the
 * right.
 */
package com.ga.editor.basecommon.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from the top as progress goes from 0 to max. */
class MyProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var max: Int = 1000
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            // Clamped against max at the time it is set; lowering max later leaves a stored
            // progress as it is.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#33FFFFFF")
    }
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val bounds = RectF()

    init {
        setRingWidth(resources.displayMetrics.density * 8)
    }

    fun setRingWidth(width: Number) {
        track.strokeWidth = width.toFloat()
        ring.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the stroke is inset because the ring is drawn centred on the bounds, so it stays
        // inside the view.
        val inset = ring.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, 0f, 360f, false, track)
        // A max of 0 or less draws only the track.
        if (max > 0) canvas.drawArc(bounds, -90f, 360f * progress / max, false, ring)
    }
}
