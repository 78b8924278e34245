/*
 * Saves the edit, unless the medium is private, its original path is a private path, no SD tree
 * URI is persisted, and the device runs Android 10 or lower. In that case it shows the SD-card
 * sheet and returns without saving.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.dispatch5.PathUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils

suspend fun EditorActivity.saveImg() {
    val mediaExtractor = medium
    // A null medium or a non-private one goes straight to saveOperation.
    if (mediaExtractor != null && mediaExtractor.isPrivate) {
        val str: String = mediaExtractor.originalPath
        if (PathUtil.isPrivatePath(str) && !FileUtil.hasPersistedSdTreeUri() && VersionUtils.isAtMostAndroid10()) {
            permissionHelper.showSdcardSheet(this, SaveImageCallback(this))
            return
        }
    }
    saveOperation()
}
