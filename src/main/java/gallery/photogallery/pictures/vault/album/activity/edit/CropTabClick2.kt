/*
 * Enters crop mode from the tab. It logs analytics based on compose mode and external origin, then
 * starts cropping and hides the added-image view.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.addimage.step.ComposeEditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun EditOperateCoordinator.cropTabClick() {
    runSuspend {
        // Any compose type other than NONE logs an add event; NONE logs both home and crop events.
        if (host.composeEditType != ComposeEditType.NONE) {
            AnalyticsLogger.logEditAdd(
                CommonHelper.decodeString("", "")
            )
        } else {
            AnalyticsLogger.logEditHome(
                CommonHelper.decodeString("", "")
            )
            AnalyticsLogger.logEditCrop(
                CommonHelper.decodeString("", "")
            )
        }
        if (host.fromExternal) {
            AnalyticsLogger.logClgResultEdit(
                CommonHelper.decodeString("", "")
            )
        }
        host.cropUseCase.enterCrop()
        host.addImageHelper.hideImageView()
    }
}
