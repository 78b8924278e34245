/*
 * Reports a failed copy to the SD card by posting an event that carries the exception message.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import util.StringFormatter

suspend fun VideoProcessViewModel.postCopyErrorEvent(finalFilePath: String, e: Exception) {
    postEvent(
        finalFilePath,
        -1,
        StringFormatter.concat("Error copying file to SD card: ", e.message)
    )
}
