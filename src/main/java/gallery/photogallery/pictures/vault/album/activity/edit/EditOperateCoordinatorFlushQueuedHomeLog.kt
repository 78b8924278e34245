/*
 * Follows the same sequence as flushPendingHomeLog, but checks homeLogQueued and calls
 * flushPendingEdits on the editor instead.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.RealPhotoEditor
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun EditOperateCoordinator.flushQueuedHomeLog() {
    if(homeLogQueued) {
        // The flag is cleared before the log call, so the event is not repeated even if logging
        // throws.
        homeLogQueued = false
        AnalyticsLogger.logEditHome(CommonHelper.decode("", ""))
    }
    (activity.getPhotoEditor() as RealPhotoEditor).flushPendingEdits()
    activity.updateComposeStickerState()
}
