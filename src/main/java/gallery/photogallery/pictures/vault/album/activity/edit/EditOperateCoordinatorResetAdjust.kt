/*
 * Resets the adjust tools: logs the event, closes any open dialog, resets the adjust selection
 * with 3 and redraws its adapter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal fun EditOperateCoordinator.resetAdjust() {
    AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
    dialogHelper.dismiss()
    activity.adjustHelper.resetSelection(3)
    activity.adjustHelper.notifyAdapterChanged()
}
