/*
 * Starts the video process again with the flag set to true, using outputPath or, if that is empty,
 * outputFile.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import app.video.clip.VideoClipCommand

internal fun VideoProcessViewModel.videoProcessSuccessTail(
    outputFile: String,
    command: VideoClipCommand,
) {
    val outputPath = this.outputPath.ifEmpty { outputFile }
    this.startVideoProcess(command, true, outputPath)
}
