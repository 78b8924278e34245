// Stand-in for com.muzi.easyrv's HoverLinearLayoutManager (an unpublished RecyclerView library): a LinearLayoutManager
// whose smooth scroll brings the target item to the anchor slot k when hovering (j) is on. Only the members the app calls.
package com.muzi.easyrv.layoutmanager

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class HoverLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /** Quick scroll: smooth scrolls run at a higher speed. */
    @JvmField
    var b = false

    /** Hover: a smooth scroll puts the target item at the anchor slot. */
    @JvmField
    var j = false

    /** The anchor slot (index of the visible child) a hovered item scrolls to. */
    @JvmField
    var k = 2

    @set:JvmName("assignSmoothScrolling")
    var smoothScrolling = true
    var scroller: HoverScroller? = null

    fun i(smooth: Boolean) = setSmoothScrolling(smooth)

    fun setSmoothScrolling(smooth: Boolean) {
        smoothScrolling = smooth
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // A holder read right after notifyDataSetChanged has no position yet: nothing to scroll to.
        if (position == RecyclerView.NO_POSITION) return
        if (!smoothScrolling) {
            scrollToPositionWithOffset(position, anchorOffset(recyclerView))
            return
        }
        val s = HoverScroller(recyclerView)
        s.targetPosition = position
        scroller = s
        startSmoothScroll(s)
    }

    private fun anchorOffset(recyclerView: RecyclerView): Int {
        if (!j) return 0
        val child = getChildAt(0) ?: return 0
        val size = if (orientation == HORIZONTAL) child.width else child.height
        return size * k
    }

    inner class HoverScroller(private val recyclerView: RecyclerView) : LinearSmoothScroller(recyclerView.context) {
        var decelerate = false

        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            if (!j) return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
            return boxStart + anchorOffset(recyclerView) - viewStart
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            val base = super.calculateSpeedPerPixel(displayMetrics)
            return when {
                b -> base / 4f
                decelerate -> base * 2f
                else -> base
            }
        }
    }
}
