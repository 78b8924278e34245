package com.ga.editor.basecommon.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A first-use tip bubble that is placed just above the view it points at. */
class GuideTipView(context: Context) : AppCompatTextView(context) {
    init {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#E6333333"))
            cornerRadius = 8 * density
        }
        setTextColor(Color.WHITE)
        minWidth = (24 * density).toInt()
        minHeight = (24 * density).toInt()
        val pad = (8 * density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
    }

    /** Moves the bubble, a child of [container], to sit centred above [anchor]. */
    fun pointTo(anchor: View, container: View) {
        val anchorPos = IntArray(2)
        val containerPos = IntArray(2)
        anchor.getLocationInWindow(anchorPos)
        container.getLocationInWindow(containerPos)
        translationX = (anchorPos[0] - containerPos[0] + (anchor.width - width) / 2).toFloat()
        translationY = (anchorPos[1] - containerPos[1] - height).toFloat()
    }
}
