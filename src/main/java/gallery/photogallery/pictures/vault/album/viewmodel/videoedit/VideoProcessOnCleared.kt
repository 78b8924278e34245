/*
 * Deletes the file and ignores whether the deletion succeeded.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import java.io.File

internal fun deleteFileOnCleared(file: File) {
    file.delete()
}
