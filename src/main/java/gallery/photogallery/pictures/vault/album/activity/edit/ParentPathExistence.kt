package gallery.photogallery.pictures.vault.album.activity.edit

import java.io.File

internal suspend fun AddImageRVHelper.checkParentPathExists(parentPath: String): Boolean {
    return File(parentPath).exists()
}
