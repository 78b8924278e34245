/*
 * Registers a saved collage file as a media item, asks the media scanner to index its path, and
 * sets a one-time preference flag. It returns the new path, null when no item was created, or an
 * empty string on any thrown error.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.app.Application
import android.media.MediaScannerConnection
import android.text.TextUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import scan.MediumUtils
import prefs.PrefUtils
import state.AppState
import java.io.File

internal suspend fun CollageViewModel.insertFile(target: File): String? {
    try {
        val mediumResult = MediumUtils.createMediumForFile(getApplication<Application>(), target, 0L)
        val newPath = mediumResult?.path

        // Now refresh the media store to make the new file available
        if (newPath != null) {
            val application = getApplication<Application>()
            if (!TextUtils.isEmpty(newPath)) {
                MediaScannerConnection.scanFile(
                    application,
                    arrayOf(newPath),
                    null,
                    null
                )
            }
        }

        // AppState is marked and the flag written only while the flag is unset, so repeat saves
        // skip this step.
        if (!PrefUtils.getBoolean(CommonHelper.decodeString("", ""), false)) {
            AppState.completedEditPhoto = true
            val key = CommonHelper.decodeString("", "")
            PrefUtils.putValue(true, key)
        }
        return newPath
    } catch (e: Throwable) {
        e.printStackTrace()
        return ""
    }
}
