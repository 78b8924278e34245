/*
 * Re-enables the adjust panel, cancels any fix-range helper, clears the selection and redraws the
 * list.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal fun EditOperateCoordinator.refreshFixRange() {
    AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
    activity.adjustHelper.setPanelEnabled(true)
    // A null helper skips the cancel, and the remaining steps still run.
    fixRangeHelper?.cancel()
    activity.adjustHelper.resetSelection()
    activity.adjustHelper.notifyAdapterChanged()
}
