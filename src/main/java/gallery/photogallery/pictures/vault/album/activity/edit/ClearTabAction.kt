/*
 * Resets the coordinator's edit state, waits until editing is ready again, then logs two analytics
 * events.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class ClearTabAction(private val coordinator: EditOperateCoordinator) {
    suspend fun run() {
        coordinator.resetEditState()
        coordinator.awaitEditReady()
        // Both events are logged only after awaitEditReady returns.
        AnalyticsLogger.logEditHome(CommonHelper.decode("", ""))
        AnalyticsLogger.logEditAdd(CommonHelper.decode("", ""))
    }
}
