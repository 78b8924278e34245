/*
 * Switches the edit screen to another tool panel after closing out the tool being left: cutout
 * work is finished, leaving retouch is logged, and compose is either finished or logged. When
 * compose is left while depth is unavailable, only finishCompose runs and the requested panel is
 * not shown.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import androidx.viewbinding.ViewBinding
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun EditOperateCoordinator.switchPanel(panels: List<ViewBinding>, index: Int) {
    if ((activity.photoEditor as RealPhotoEditor).editType == EditType.CUTOUT) {
        finishCutout()
    }
    if ((activity.photoEditor as RealPhotoEditor).editType == EditType.RETOUCH) {
        if (activity.retouchState.isEnabled()) {
            AnalyticsLogger.logEditRetouch("retouch_back" + CommonHelper.decodeString("", ""))
        } else {
            AnalyticsLogger.logEditRetouch("retouch_back" + CommonHelper.decodeString("", ""))
        }
    }
    if ((activity.photoEditor as RealPhotoEditor).editType == EditType.COMPOSE) {
        if (activity.depthState.isDepthUnavailable()) {
            finishCompose()
            return
        }
        AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    }
    // The index must be within panels, or the list lookup throws.
    showPanel(panels[index].root)
}
