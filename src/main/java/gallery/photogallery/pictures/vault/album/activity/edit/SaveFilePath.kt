/*
 * Builds the save path for an edited image from a chosen directory, a local date string and the
 * current time in seconds, ending in a jpg extension.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.os.Environment
import android.text.TextUtils
import app.dispatch.AppUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.io.File

fun EditorActivity.saveFilePath(): String {
    // Resolving the lazy view model creates it before the path is built
    editorViewModel.value as SaveFileHelper
    val currentMedium = medium
    val path: String? = currentPath
    val locked = isLocked
    // Order of choice: a locked session uses public Pictures, a missing medium uses the parent of
    // the current path, and otherwise the medium's parent path is used.
    val dir = if (locked) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
    } else if (currentMedium == null) {
        if (!TextUtils.isEmpty(path)) {
            // For "/sdcard/DCIM/a.jpg" the file name is "a.jpg" and the parent is "/sdcard/DCIM".
            val fileName = path!!.substring(path.lastIndexOf("/") + 1)
            val parent = File(path.removeSuffix("/$fileName"))
            if (!parent.exists()) {
                parent.mkdirs()
            }
            // Falls back to public Pictures if the directory still does not exist after mkdirs.
            if (parent.exists()) {
                parent.absolutePath
            } else {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
            }
        } else {
            ""
        }
    } else {
        currentMedium.parentPath
    }
    val currentTimeMillis = System.currentTimeMillis()
    val stringBuilder = StringBuilder()
    stringBuilder.append(dir)
    stringBuilder.append("/Galleryit_")
    stringBuilder.append(
        AppUtils.formatDateLocal(
            currentTimeMillis,
            CommonHelper.decodeString("", "")
        )
    )
    stringBuilder.append("_")
    // Appending seconds keeps names distinct for saves made within the same date string.
    stringBuilder.append(currentTimeMillis / 1000)
    stringBuilder.append(".jpg")
    return stringBuilder.toString()
}
