package com.lanbetec.photo.component.transfer.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * One step of a permission timeline: a dot, ticked once the step is granted and ringed in the
 * primary colour while it is the current step, and a line down to the next step.
 */
class TimelineIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var primaryColor = Color.parseColor("#4481F7")
    private val secondaryColor = Color.parseColor("#838790")
    private var checkmark: Drawable? = null
    private var granted = false
    private var active = false
    private var showLine = false
    private var lineActive = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val isGranted: Boolean get() = granted

    fun setPrimaryColor(color: Int) {
        primaryColor = color
        invalidate()
    }

    fun setCheckmarkDrawableResId(resId: Int) {
        checkmark = ContextCompat.getDrawable(context, resId)
        invalidate()
    }

    fun setGranted(granted: Boolean) {
        this.granted = granted
        invalidate()
    }

    fun setActive(active: Boolean) {
        this.active = active
        invalidate()
    }

    fun setShowLine(show: Boolean) {
        showLine = show
        invalidate()
    }

    fun setLineActive(active: Boolean) {
        lineActive = active
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = width / 2f
        val stroke = radius / 4f
        if (showLine) {
            paint.style = Paint.Style.FILL
            paint.color = if (lineActive) primaryColor else secondaryColor
            canvas.drawRect(radius - stroke / 2, radius * 2, radius + stroke / 2, height.toFloat(), paint)
        }
        if (granted) {
            paint.style = Paint.Style.FILL
            paint.color = primaryColor
            canvas.drawCircle(radius, radius, radius, paint)
            checkmark?.let {
                val inset = (radius / 2).toInt()
                it.setBounds(inset, inset, width - inset, width - inset)
                it.draw(canvas)
            }
        } else {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = stroke
            paint.color = if (active) primaryColor else secondaryColor
            canvas.drawCircle(radius, radius, radius - stroke / 2, paint)
        }
    }
}
