/*
 * Removes the temporary target file, then hands off to videoProcessSuccessTail on the main
 * dispatcher.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import app.video.clip.VideoClipCommand
import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun VideoProcessViewModel.onVideoProcessSuccess(
    targetFile: File,
    outputFile: String,
    command: VideoClipCommand,
) {
    // The delete runs on the caller's dispatcher, and its result is ignored.
    targetFile.delete()

    withContext(Dispatchers.Main) {
        videoProcessSuccessTail(outputFile, command)
    }
}
