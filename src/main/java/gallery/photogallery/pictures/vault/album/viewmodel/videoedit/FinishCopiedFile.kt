/*
 * Routes the end of a file copy by command type, giving video clip commands their own success
 * path.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import app.video.clip.ClipCommand
import app.video.clip.VideoClipCommand
import java.io.File

suspend fun VideoProcessViewModel.finishCopiedFile(
    command: ClipCommand?, finalFilePath: String, finalFile: File
) {
    if (command is VideoClipCommand) {
        onVideoProcessSuccess(command, finalFilePath, finalFile)
    } else {
        // Null commands also take this branch.
        logLoadingTime()
        sendProcessSuccessEvent(finalFile)
    }
}
