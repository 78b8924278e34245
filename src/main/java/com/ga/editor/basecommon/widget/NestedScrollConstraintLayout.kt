/*
 * A ConstraintLayout that accepts every nested scroll its descendants start and records the
 * accepted axes in a NestedScrollingParentHelper. The axes are always stored and cleared under the
 * touch type, whatever type the child reports. Pre-scroll, scroll and post-fling calls go to the
 * ViewGroup versions, which take no type. Pre-flings are reported as consumed.
 */
package com.ga.editor.basecommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat

open class NestedScrollConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
): ConstraintLayout(context, attrs, defStyleAttr), NestedScrollingParent2 {
    /**
     * Holds the axes reported by getNestedScrollAxes; only onNestedScrollAccepted and
     * onStopNestedScroll change them.
     */
    private val parentHelper = NestedScrollingParentHelper(this)

    /**
     * Reports the axes of the touch and the non-touch scroll together.
     */
    override fun getNestedScrollAxes(): Int {
        return parentHelper.nestedScrollAxes
    }

    /**
     * Clears the touch axes, whatever the type of the scroll that stopped.
     */
    final override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, ViewCompat.TYPE_TOUCH)
    }

    /**
     * Stores the axes as the touch axes. onStopNestedScroll sets them back to 0.
     */
    final override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH)
    }

    /**
     * The type is dropped because the inherited four-argument version has no type parameter, so
     * touch and non-touch pre-scrolls are handled alike.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
    }

    /**
     * Accepts every axis and scroll type from any descendant, so onNestedScrollAccepted follows
     * each start.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return true
    }

    /**
     * Returning true tells the scrolling child that this parent consumed the fling before it.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return true
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return super.onNestedFling(target, velocityX, velocityY, consumed)
    }
}
