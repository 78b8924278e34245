/*
 * Caches the bitmap of the focused sticker in AppUtils.cachedBitmap, logs an add event, then
 * launches the editor for a result in cutout compose mode, passing the sticker path and
 * pendingPath.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.addimage.step.ComposeEditType
import app.dispatch.AppUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun AddImageRVHelper.cutoutStickerImage(stickerImgPath: String) {
    // The source is whichever sticker the sticker view currently has in focus.
    AppUtils.cachedBitmap = imageManager.getStickerBitmap(
        imageManager.getStickerView().currentFocusSticker
    )
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    EditorActivity.launchEditorForResult(
        activity,
        stickerImgPath,
        pendingPath,
        ComposeEditType.COMPOSE_CUTOUT
    )
}
