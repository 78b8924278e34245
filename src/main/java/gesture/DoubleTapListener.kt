/*
 * On a double tap, records the touch point as the tracker's pivot and switches it to the
 * double-tap scroll state, consuming the event.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleTapListener(val tracker: ScaleGestureTracker) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        tracker.apply {
            pivotX = e.x
            pivotY = e.y
            gestureState = ScaleGestureTracker.GESTURE_DOUBLE_TAP_SCROLL
        }
        return true
    }
}
