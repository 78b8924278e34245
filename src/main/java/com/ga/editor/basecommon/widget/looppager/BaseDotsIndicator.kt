/*
 * Shows one oval dot for each page of the attached Pager and colours the current page's dot.
 * setPager stores the pager and registers updateDots for page selections. refreshDots rebuilds the
 * child views only when the page count differs, and updateDots recolours every child.
 */
package com.ga.editor.basecommon.widget.looppager

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/** A row of dots, one a page of the pager it is set to; the dot of the current page is coloured. */
open class BaseDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** What the indicator needs of a pager. */
    interface Pager {
        val count: Int
        val currentItem: Int
        fun setCurrentItem(item: Int, smoothScroll: Boolean)
        fun addOnPageChangeListener(onPageSelected: (Int) -> Unit)
    }

    var pager: Pager? = null
        private set
    private var selectedDotColor = Color.WHITE
    private var dotColor = Color.argb(0x66, 0xFF, 0xFF, 0xFF)
    private val dotSize = (6 * resources.displayMetrics.density).toInt()
    private val dotSpacing = (4 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setPager(pager: Pager) {
        this.pager = pager
        pager.addOnPageChangeListener { updateDots() }
        SetupIndicatorAction(this).invoke()
    }

    fun setSelectedDotColor(color: Int) {
        selectedDotColor = color
        updateDots()
    }

    /** Rebuilds the dots for the pager's page count. */
    fun refreshDots() {
        val count = pager?.count ?: 0
        // Dots are rebuilt only when the count changes, so repeated refreshes keep the existing
        // views and their click listeners. With no pager the count is 0 and all dots are removed.
        if (childCount != count) {
            removeAllViews()
            repeat(count) { index ->
                val dot = View(context)
                dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
                // Each dot captures its own index, and tapping it smooth-scrolls the pager to that
                // page.
                dot.setOnClickListener { pager?.setCurrentItem(index, true) }
                addView(dot, LayoutParams(dotSize, dotSize).apply {
                    // Half the spacing on each side leaves the full dotSpacing between
                    // neighbouring dots: 6 dp dots with a 4 dp gap.
                    marginStart = dotSpacing / 2
                    marginEnd = dotSpacing / 2
                })
            }
        }
        updateDots()
    }

    private fun updateDots() {
        // With no pager, -1 matches no index, so every dot gets the unselected colour.
        val current = pager?.currentItem ?: -1
        for (i in 0 until childCount) {
            (getChildAt(i).background as? GradientDrawable)?.setColor(if (i == current) selectedDotColor else dotColor)
        }
    }
}
