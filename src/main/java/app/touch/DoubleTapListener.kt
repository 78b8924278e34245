/*
 * Gesture listener that reports every double tap as handled by returning true.
 */
package app.touch

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleTapListener(val helper: GestureSetup) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        e.x
        helper.javaClass
        e.y
        return true
    }
}
