package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun EditOperateCoordinator.cropTabClick() {
    runSuspend {
        if (host.hasEditableImage()) {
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
        if (host.clgResult) {
            AnalyticsLogger.logClgResultEdit(
                CommonHelper.decodeString("", "")
            )
        }
        (host.cropUseCaseLazy.value as CropUseCase).enterCrop()
        AddImageRVHelper.hideImageView(host.addImageHelper)
    }
}
