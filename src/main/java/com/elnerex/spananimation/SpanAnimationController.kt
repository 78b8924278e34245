package com.elnerex.spananimation

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pinch on a grid RecyclerView to step its span count through the allowed counts.
 * spanCountProvider picks the next count, animator.detachedHandler is told of each change.
 */
class SpanAnimationController(val recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {

    /** Holds the hooks the screens set for a span change. */
    class Animator {
        var snapshotFactory: ((View) -> Bitmap?)? = null
        var detachedHandler: ((Int) -> Unit)? = null
    }

    /** Busy while a span change is being laid out. */
    class Drawable {
        var busy = false
        fun isBusy(): Boolean = busy

        /** Stops a span change in progress; the change is laid out at once, so nothing is left to run. */
        fun cancelAnimation(immediately: Boolean) {
            busy = false
        }

        /** The change is laid out in place and hides no item views, so there are none to show again. */
        fun setViewsVisible(visible: Boolean) {}

        /** Clears the state of the last span change. */
        fun reset() {
            busy = false
        }
    }

    val animator = Animator()
    val drawable = Drawable()
    var spanCountProvider: ((Int, Int, Int) -> Int)? = null
    var itemMatcher: ((RecyclerView.ViewHolder) -> Boolean)? = null
    private var spanCounts = intArrayOf()
    private var animationEnabled = false
    private var enabled = false
    private var headerIds: Map<Long, Int> = emptyMap()
    private var changedInGesture = false

    private val detector = ScaleGestureDetector(recyclerView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = detector.scaleFactor
            if (changedInGesture || factor in 0.9f..1.1f) return false
            val manager = recyclerView.layoutManager as? GridLayoutManager ?: return false
            // Spreading the fingers (zoom in) shows fewer columns
            val direction = if (factor > 1f) -1 else 1
            val next = spanCountProvider?.invoke(manager.spanCount, direction, 1) ?: (manager.spanCount + direction)
            changedInGesture = true
            animateToSpanCount(next)
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            changedInGesture = false
            return enabled && !drawable.isBusy()
        }
    })

    init {
        recyclerView.addOnItemTouchListener(this)
    }

    fun setSpanCounts(vararg counts: Int) {
        spanCounts = counts.sortedArray()
    }

    fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** Maps header item ids to their index among the headers. */
    fun setHeaderSpacingItemIds(ids: Map<Long, Int>) {
        headerIds = ids
    }

    fun animateToSpanCount(spanCount: Int) {
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val count = if (spanCounts.isEmpty()) spanCount else spanCount.coerceIn(spanCounts.first(), spanCounts.last())
        if (count == manager.spanCount || count < 1) return
        drawable.busy = true
        val first = manager.findFirstVisibleItemPosition()
        manager.spanCount = count
        animator.detachedHandler?.invoke(count)
        if (first != RecyclerView.NO_POSITION) manager.scrollToPosition(first)
        recyclerView.requestLayout()
        drawable.busy = false
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!enabled || e.pointerCount < 2) return false
        detector.onTouchEvent(e)
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        detector.onTouchEvent(e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
