package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal fun EditOperateCoordinator.refreshFixRange() {
    AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
    activity.getAdjustHelper().setPanelEnabled(true)
    fixRangeHelper?.cancel()
    AdjustRVHelper.resetSelection(activity.getAdjustHelper(), 3)
    activity.getAdjustHelper().notifyAdapterChanged()
}
