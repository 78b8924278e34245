package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import java.io.File

internal suspend fun deleteTargetFile(targetFile: File?): Boolean {
    var deleted = false
    if (targetFile != null) {
        try {
            deleted = targetFile.delete()
        } catch (e: RuntimeException) {
            // A failed delete (e.g. SecurityException) counts as not deleted
        }
    }
    return deleted
}
