/*
 * Holds span, pivot and state for a scale gesture and turns span changes into a scale factor. Its
 * GestureDetector sends double taps to DoubleTapListener, which sets the pivot and moves
 * gestureState off GESTURE_NONE, switching getScaleFactor to its damped branch.
 */
package gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.ViewConfiguration
import app.dispatch.CallbackAdapter2
import kotlin.math.abs

class ScaleGestureTracker @SuppressLint(
    "ExecutorRegistration",
)
constructor(
    val context: Context,
    val listener: CallbackAdapter2,
) {
    var scaling = false
    var previousSpan = 0f
    var currentSpan = 0f
    /**
     * Twice the system slop; while a gesture is in progress, a previousSpan at or below it yields
     * factor 1.
     */
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 2
    val spanEnabled = true
    val scaleEnabled = true
    val detector = GestureDetector(context, DoubleTapListener(this))

    var gestureState = 0
    var pivotX = 0f
    var pivotY = 0f
    var focusX = 0f
    var scalingOut = false

    /**
     * In progress, the change is halved: previous 200, current 220, not scaling out gives 1 + 0.1
     * * 0.5 = 1.05, and scalingOut flips the direction. Otherwise it is the plain ratio, or 1 when
     * previousSpan is not positive.
     */
    fun getScaleFactor(): Float {
        return if (isInProgress()) {
            val scaleUp = ((scalingOut) && currentSpan < previousSpan ||
                    !scalingOut && currentSpan > previousSpan)
            val spanDiff = abs(1 - (currentSpan / previousSpan)) * SCALE_FACTOR
            if (previousSpan <= touchSlop) {
                1f
            } else {
                if (scaleUp) {
                    1.0f + spanDiff
                } else {
                    1.0f - spanDiff
                }
            }
        } else {
            if (previousSpan > 0) 1f * currentSpan / previousSpan else 1f
        }
    }

    fun isInProgress() = gestureState != GESTURE_NONE

    abstract class GestureState {
        class GestureBeginEvent : GestureState()
        class GestureEndEvent : GestureState()
        class GestureScrollEvent(val span: Float) : GestureState()
    }

    companion object {
        const val GESTURE_NONE = 0
        const val GESTURE_DOUBLE_TAP_SCROLL = 1

        private const val SCALE_FACTOR = 0.5f
    }
}
