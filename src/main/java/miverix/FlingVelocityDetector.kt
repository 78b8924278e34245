/*
 * Tracks how fast the first two pointers move during a touch gesture. Each event is added to a
 * VelocityTracker obtained on demand, and each move recomputes both speeds in pixels per second.
 * Up or cancel zeroes the speeds and recycles the tracker. Every event is then passed on to the
 * base detector, even when tracking throws.
 */
package miverix

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import kotlin.math.sqrt

class FlingVelocityDetector(
    val context: Context,
    listener: ZoomTouchListener.ScaleState
) : BaseGestureDetector(context, listener) {

    /**
     * Declared lazy, yet the next two initializers read it, so the configuration is fetched during
     * construction.
     */
    private val viewConfiguration = lazy { ViewConfiguration.get(context) }
    /**
     * Fallback speed of fifteen times the system minimum fling velocity, used when no tracker is
     * available.
     */
    private val minFlingSpeed = viewConfiguration.value.scaledMinimumFlingVelocity * 15f
    private val minFlingVelocity = viewConfiguration.value.scaledMinimumFlingVelocity
    var velocityTracker: VelocityTracker? = null
    var firstPointerVelocity = 0f
    var secondPointerVelocity = 0f

    override fun onTouchEvent(event: MotionEvent) {
        try {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(event)
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Units of 1000 give pixels per second, and each axis is capped at the system
                    // maximum fling velocity.
                    velocityTracker?.computeCurrentVelocity(1000, viewConfiguration.value.scaledMaximumFlingVelocity.toFloat())
                    val pointerId1 = event.getPointerId(0)
                    firstPointerVelocity = if (velocityTracker == null) minFlingSpeed else getVelocity(pointerId1)
                    // With a single pointer, the second speed keeps its previous value.
                    if (event.pointerCount > 1) {
                        val pointerId2 = event.getPointerId(1)
                        secondPointerVelocity = if (velocityTracker == null) minFlingSpeed else getVelocity(pointerId2)
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    firstPointerVelocity = 0f
                    secondPointerVelocity = 0f
                    velocityTracker?.recycle()
                    velocityTracker = null
                }
            }
            super.onTouchEvent(event)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            super.onTouchEvent(event)
        }
    }

    /**
     * Speed is the length of the velocity vector, e.g. an x velocity of 300 and a y velocity of
     * 400 give 500.
     */
    fun getVelocity(pointerId: Int): Float {
        val x = velocityTracker?.getXVelocity(pointerId) ?: minFlingSpeed
        val y = velocityTracker?.getYVelocity(pointerId) ?: minFlingSpeed
        val acceleration = sqrt(x * x + y * y)
        return acceleration
    }
}
