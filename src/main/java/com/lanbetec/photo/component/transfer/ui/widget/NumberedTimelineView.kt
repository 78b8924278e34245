package com.lanbetec.photo.component.transfer.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * One step of the QR-code help timeline: its number (its place among the parent's timeline steps)
 * in a filled circle, with a line down to the next step.
 */
class NumberedTimelineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    private fun steps(): List<View> {
        val parent = parent as? ViewGroup ?: return listOf(this)
        return (0 until parent.childCount).map { parent.getChildAt(it) }.filterIsInstance<NumberedTimelineView>()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (24 * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size * 2, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val steps = steps()
        val radius = width / 2f
        paint.color = Color.parseColor("#4481F7")
        if (steps.lastOrNull() !== this) {
            paint.strokeWidth = 2 * density
            canvas.drawLine(radius, 2 * radius, radius, height.toFloat(), paint)
        }
        canvas.drawCircle(radius, radius, radius, paint)
        paint.color = Color.WHITE
        paint.textSize = radius
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText((steps.indexOf(this) + 1).toString(), radius, radius - (paint.ascent() + paint.descent()) / 2, paint)
    }
}
