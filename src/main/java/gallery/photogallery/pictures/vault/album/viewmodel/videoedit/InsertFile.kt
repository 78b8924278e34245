/*
 * Registers a processed file through PrivateDataUtil and returns its path, or an empty string if
 * the insert yields null or throws. Private media move into private storage; others update
 * previousMedium.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.content.Context
import app.editor.support.PrivateDataUtil
import java.io.File

internal fun VideoProcessViewModel.insertFile(context: Context, file: File): String {
    return try {
        if (getMedium().isPrivate) {
            PrivateDataUtil.insertAndMoveToPrivate(context, file, getMedium())?.path
        } else {
            previousMedium = PrivateDataUtil.insertPrivateFile(context, file, 0L)
            previousMedium?.path
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    } ?: ""
}
