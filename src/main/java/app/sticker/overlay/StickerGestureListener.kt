/*
 * Records on the sticker whether the latest gesture ended as a single tap. The flag is cleared on
 * every touch down and set on tap up.
 */
package app.sticker.overlay

import android.view.GestureDetector
import android.view.MotionEvent
import me.selnotec.imaging.view.IMGStickerView

class StickerGestureListener(val sticker: IMGStickerView) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        sticker.singleTapped = false
        return super.onDown(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        sticker.singleTapped = true
        // Returning false leaves the tap unconsumed, so other handling of the event still runs.
        return false
    }
}
