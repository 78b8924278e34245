/*
 * Serializable record of a folder's path, name, unlocked count and type (default 0).
 */
package gallery.photogallery.pictures.vault.album.privateFold

import java.io.Serializable

data class UnlockFolderItem(
    val folderPath: String,
    val folderName: String,
    val unlockedCount: Int,
    val folderType: Int = 0
) : Serializable
