package gallery.photogallery.pictures.vault.album.activity.edit

import java.io.File

internal suspend fun AddImageRVHelper.checkParentPathExists(parentPath: String): Boolean {
    return File(parentPath).exists()
}

/** The same check under the name the session and option parts call. */
internal suspend fun AddImageRVHelper.isParentPathExists(parentPath: String): Boolean = checkParentPathExists(parentPath)
