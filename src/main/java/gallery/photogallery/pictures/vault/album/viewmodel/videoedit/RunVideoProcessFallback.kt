/*
 * Switches to the main dispatcher and starts video processing there with the given command,
 * processor choice and output path.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import app.video.clip.ClipCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoProcessViewModel.runVideoProcessFallback(
    command: ClipCommand,
    useHardProcessor: Boolean,
    finalOutputFile: String
) {
    withContext(Dispatchers.Main) {
        startVideoProcess(command, useHardProcessor, finalOutputFile)
    }
}
