package com.ga.editor.basecommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.p_2
import androidx.core.view.s_2

/**
 * Nested scrolling for this layout goes through parentHelper. Which scrolls start, and which
 * flings are reported consumed, is decided below.
 */
open class NestedScrollConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
): ConstraintLayout(context, attrs, 0), p_2 {
    private val parentHelper = s_2()

    /**
     * Reports the bitwise OR of parentHelper.a and parentHelper.b.
     */
    override fun getNestedScrollAxes(): Int {
        return parentHelper.a or parentHelper.b
    }

    final override fun i(type: Int, consumed: View?) {
        parentHelper.a = 0
    }

    /**
     * Stores the axes here. i() sets them back to 0.
     */
    final override fun j(child: View, target: View?, axes: Int, type: Int) {
        parentHelper.a = axes
    }

    override fun k(target: View?, dx: Int, dy: Int, consumed: IntArray?, type: Int) {
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun n(target: View?, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
    }

    /**
     * Returns true for every child, target and axis, with no check.
     */
    override fun o(child: View, target: View?, nestedScrollAxes: Int, type: Int): Boolean {
        return true
    }

    /**
     * Returning true reports the fling as consumed before the child handles it.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return true
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return super.onNestedFling(target, velocityX, velocityY, consumed)
    }
}
