/*
 * Reports whether a path exists, running the file-system check on the IO dispatcher.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddImageRVHelper.isExitsParentPath(parentPath: String): Boolean {
    val isExist = withContext(Dispatchers.IO) { checkParentPathExists(parentPath) }
    return isExist
}
