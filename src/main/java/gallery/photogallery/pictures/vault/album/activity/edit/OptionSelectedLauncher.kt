/*
 * Checks whether the given sticker origin path exists, logs two add events, then starts the
 * import-picture screen with the session tag, that result, the selected tab and two fixed
 * integers.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddImageRVHelper.launchImportPicker(lastFocusStickerOriginImgPath: String) {
    // The file check runs on the IO dispatcher. Only its Boolean result is passed on, not the path
    // itself.
    val existsPath = withContext(Dispatchers.IO) {
        isStickerPathExists(lastFocusStickerOriginImgPath)
    }
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    EditorImportPictureActivity.Launcher.start(
        activity,
        sessionTag,
        existsPath,
        selectedTab,
        19,
        105
    )
}
