/*
 * Forwards every touch event to the standard horizontal scroller and records the horizontal
 * velocity of the drag in progress. It also keeps the latest touch event and reports when a drag
 * starts and stops through moveStateChanged, and it passes every scroll change on to
 * onScrollChange. Another view reads xVelocity and currentMotionEvent from inside that scroll
 * callback. setScrollable can freeze the scroll position, because overScrollBy then returns before
 * the base class moves anything.
 */
package com.lanbetec.photoeditor.croprotateperspective.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView

class CustomHorizontalScrollView(context: Context, attributeSet: AttributeSet?) : HorizontalScrollView(
    context,
    attributeSet,
    0
) {
    private val config by lazy { ViewConfiguration.get(context) }
    /**
     * Set through setOnScrollChangeListener, and called after the base class has handled each
     * change with the new and old scroll X and Y.
     */
    var onScrollChange: ((Int, Int, Int, Int) -> Unit)? = null
    private var velocityTracker: VelocityTracker? = null
    /**
     * Receives true on every ACTION_MOVE and false on ACTION_UP or ACTION_CANCEL.
     */
    var moveStateChanged: ((Boolean) -> Unit)? = null
    val threshold = 50.0f
    /**
     * Holds the last event given to onTouchEvent, even after release, so readers can check its
     * action to see whether a finger is still dragging.
     */
    var currentMotionEvent: MotionEvent? = null
        private set
    /**
     * Holds the drag speed in pixels per second from the last ACTION_MOVE. It starts at threshold
     * and is reset to it on release, so a test of abs(xVelocity) < threshold is false whenever no
     * drag is in progress.
     */
    var xVelocity = threshold

    final override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return super.onNestedFling(target, velocityX, velocityY, consumed)
    }

    final override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        onScrollChange?.invoke(scrollX, scrollY, oldScrollX, oldScrollY)
    }

    final override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        try {
            // The tracker is created on the first event after each release and recycled on
            // ACTION_UP or ACTION_CANCEL, so two gestures never share velocity samples.
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(motionEvent)
            this.currentMotionEvent = motionEvent
            val action = motionEvent?.action
            // Action 2 is ACTION_MOVE, while 1 and 3 are ACTION_UP and ACTION_CANCEL.
            if (action != 2) {
                if (action == 3 || action == 1) {
                    this.xVelocity = threshold
                    velocityTracker?.recycle()
                    this.velocityTracker = null
                    moveStateChanged?.invoke(false)
                }
            } else {
                val velocityTracker = this.velocityTracker
                if (velocityTracker != null) {
                    // A unit of 1000 gives pixels per second, and the result is capped at the
                    // device's scaled maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(
                        1000,
                        config.getScaledMaximumFlingVelocity().toFloat()
                    )
                }
                xVelocity = velocityTracker?.xVelocity ?: threshold
                moveStateChanged?.invoke(true)
            }
            return super.onTouchEvent(motionEvent)
        } catch (e: Exception) {
            e.printStackTrace()
            return super.onTouchEvent(motionEvent)
        }
    }

    private var scrollEnabled = true

    final override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Swallow the scroll while scrolling is disabled
        if (!scrollEnabled) return true
        return super.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        )
    }

    fun setOnScrollChangeListener(listener: (Int, Int, Int, Int) -> Unit) {
        this.onScrollChange = listener
    }

    fun setBeingDragged(value: Boolean) {
    }

    /**
     * Enables or disables scrolling dynamically.
     */
    fun setScrollable(enabled: Boolean) {
        scrollEnabled = enabled
        // The over-scroll effect is turned off together with scrolling, so a frozen ruler shows no
        // edge glow.
        overScrollMode = if (enabled) View.OVER_SCROLL_ALWAYS
        else View.OVER_SCROLL_NEVER
    }
}
