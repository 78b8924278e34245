/*
 * Sends the edit-home analytics event once while homeLogPending is set, then flushes the editor's
 * pending work and refreshes the compose sticker state.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.RealPhotoEditor
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

suspend fun EditOperateCoordinator.flushPendingHomeLog() {
    if(homeLogPending) {
        AnalyticsLogger.logEditHome(CommonHelper.decode("", ""))
        // Cleared only after logging, so later calls skip the event.
        homeLogPending = false
    }
    (activity.getPhotoEditor() as RealPhotoEditor).flushPending()
    activity.updateComposeStickerState()
}
