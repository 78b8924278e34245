/*
 * Contract for running a clip command together with a view model's default process callback.
 */
package process

import app.video.clip.ClipCommand
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessViewModel

interface VideoProcessRunner {
    fun run(command: ClipCommand, callback: VideoProcessViewModel.DefaultProcessCallback)
}
