/*
 * Calling setExpanded runs a 300 ms animator from the current fraction to 0 or 1. Each animated
 * value goes through setFraction, which stores it, sets visibility, asks for a new layout and
 * tells the listener. onMeasure then shrinks the measured height by that shared fraction.
 */
package jallavan.cleaner.framework.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame whose content slides open and shut; listeners follow the fraction shown, 0 to 1. */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    private var fraction = 0f
    private var animator: ValueAnimator? = null
    private var listener: OnExpansionUpdateListener? = null

    /**
     * Any opening at all counts, so toggle during an opening animation collapses.
     */
    val isExpanded: Boolean get() = fraction > 0f

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    fun toggle() = setExpanded(!isExpanded)

    fun expand() = setExpanded(true)

    fun collapse() = setExpanded(false)

    fun setExpanded(expand: Boolean) {
        // Without the cancel, two animators would fight over the fraction; starting from the
        // current fraction makes a reversal continue smoothly.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(fraction, if (expand) 1f else 0f).apply {
            duration = 300
            addUpdateListener { setFraction(it.animatedValue as Float) }
            start()
        }
    }

    private fun setFraction(value: Float) {
        fraction = value
        visibility = if (value == 0f) GONE else VISIBLE
        requestLayout()
        // A fraction of 0 reports state 0, exactly 1 reports 3, and anything between (e.g. 0.5)
        // reports 2.
        listener?.onExpansionUpdate(value, if (value == 0f) 0 else if (value == 1f) 3 else 2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, 200 px measured at fraction 0.25 becomes 50 px.
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * fraction))
    }
}
