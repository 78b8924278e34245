/*
 * Reports a collage zoom once per gesture: onScaleChanged, when called with a scale other than 1,
 * sets layout.scaled, and onUpOrCancel logs a single edit event and clears the flag when the touch
 * ends.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import app.analytics.AnalyticsLogger
import android.view.MotionEvent
import com.alexvasilkov.gestures.GestureController
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class CollageGestureListener(val layout: CollageLayout) : GestureController.SimpleOnGestureListener() {
    override fun onUpOrCancel(event: MotionEvent) {
        if (layout.scaled) {
            AnalyticsLogger.logEditCollage(
                CommonHelper.decodeString(
                    "",
                    ""
                )
            )
            // Resetting the flag means a later touch without zooming logs nothing.
            layout.scaled = false
        }
    }

    fun onScaleChanged(scale: Float) {
        if (scale != 1f) {
            layout.scaled = true
        }
    }
}
