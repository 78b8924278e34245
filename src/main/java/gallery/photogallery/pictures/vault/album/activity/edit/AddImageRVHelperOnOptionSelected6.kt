/*
 * Opens the picture-import screen for a sticker's source image path. It first checks off the main
 * thread whether that path's parent exists, logs two events, and then starts the import activity
 * with the path, the check result, the last show type and two fixed values.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddImageRVHelper.onOptionSelected6(lastFocusStickerOriginImgPath: String, lastShowType: Int) {
    // The function suspends until the IO check returns, so the launch always gets a finished
    // result.
    val exists = withContext(Dispatchers.IO) { isParentPathExists(lastFocusStickerOriginImgPath) }
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    EditorImportPictureActivity.Launcher.start(
        activity,
        lastFocusStickerOriginImgPath,
        exists,
        lastShowType,
        20,
        107
    )
}
