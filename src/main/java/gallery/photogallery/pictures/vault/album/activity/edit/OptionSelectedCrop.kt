/*
 * Caches the crop bitmap from imageManager in the shared AppUtils.cachedBitmap, logs an add event,
 * then launches the editor for a result in crop compose mode.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.addimage.step.ComposeEditType
import app.dispatch.AppUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun AddImageRVHelper.cropStickerImage(stickerImgPath: String) {
    // The bitmap is stored before the editor launch starts.
    AppUtils.cachedBitmap = imageManager.loadCropBitmap()
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    EditorActivity.launchEditorForResult(
        activity,
        stickerImgPath,
        pendingPath,
        ComposeEditType.COMPOSE_CROP
    )
}
