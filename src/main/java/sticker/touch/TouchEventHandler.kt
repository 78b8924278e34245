/*
 * Declares a single method that takes a MotionEvent and returns a Boolean.
 */
package sticker.touch

import android.view.MotionEvent

interface TouchEventHandler {
    fun handleTouch(event: MotionEvent): Boolean
}
