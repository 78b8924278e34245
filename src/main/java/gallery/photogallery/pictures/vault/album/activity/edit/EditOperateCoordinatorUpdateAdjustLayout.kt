/*
 * Sets adjust layout visibility, logging the filter-edit event and clearing minScale only on a
 * hidden-to-visible transition.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.selvovan.util.isVisible
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible

internal fun EditOperateCoordinator.updateAdjustLayoutVisibility(visible: Boolean) {
    // True only when the layout is not currently visible and is about to be shown, so repeated
    // true values log once.
    val shouldLogEdit = !activity.getBinding().adjustLayout.isVisible() && visible
    if(shouldLogEdit) {
        AnalyticsLogger.logEditFilter(CommonHelper.decode("", ""))
        activity.getLookupInitHelper().minScale = false
    }
    activity.getBinding().adjustLayout.setVisibleOrInvisible(visible)
}
