/*
 * Lets the user compare against the original while holding a finger down: pressing dims the touch
 * overlay to half opacity and shows the original photo, and lifting shows the current edit again
 * at full opacity.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.view.MotionEvent
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun EditOperateCoordinator.handleEditTouch(event: MotionEvent) {
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            // A pending add event is logged only on the next press, then cleared so it is not
            // logged twice.
            if (addLogPending) {
                AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
                addLogPending = false
            }
            activity.binding.touchOverlay.alpha = 0.5f
            (activity.photoEditor as RealPhotoEditor).showOriginal()
        }
        MotionEvent.ACTION_UP -> {
            (activity.photoEditor as CompositePhotoEditor).showCurrent()
            activity.binding.touchOverlay.alpha = 1f
        }
    }
}
