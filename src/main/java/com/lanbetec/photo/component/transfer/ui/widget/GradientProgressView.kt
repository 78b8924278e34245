package com.lanbetec.photo.component.transfer.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * The transfer's progress bar: a rounded track filled up to the progress (0..100) with a
 * start-mid-end gradient. After changing the colours call updateBounds.
 */
class GradientProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var colorStart = Color.parseColor("#4482F7")
    var colorMid = Color.parseColor("#407EF7")
    var colorEnd = Color.parseColor("#92D3FF")
    private var progress = 0
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1AFFFFFF") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    /** Rebuilds the gradient for the current size and colours. */
    fun updateBounds() {
        fillPaint.shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            intArrayOf(colorStart, colorMid, colorEnd), null, Shader.TileMode.CLAMP
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        rect.right = width * progress / 100f
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
    }
}
