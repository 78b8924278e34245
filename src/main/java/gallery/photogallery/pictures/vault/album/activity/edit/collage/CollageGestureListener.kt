package gallery.photogallery.pictures.vault.album.activity.edit.collage

import app.analytics.AnalyticsLogger
import android.view.MotionEvent
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class CollageGestureListener(val layout: CollageLayout) : com.alexvasilkov.gestures.a_2.f_2() {
    override fun d(event: MotionEvent) {
        if (layout.scaled) {
            AnalyticsLogger.logEditCollage(
                CommonHelper.decodeString(
                    "",
                    ""
                )
            )
            layout.scaled = false
        }
    }

    override fun c(scale: Float) {
        if (scale != 1f) {
            layout.scaled = true
        }
    }
}
