/*
 * Handles the end of a video clip job. A result at a separate temporary path is copied to the
 * target, and a result written straight to the target is reported as success. A missing result or
 * an error goes through videoProcessFallback, with the temporary output deleted first on error.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import androidx.lifecycle.viewModelScope
import app.video.clip.VideoClipCommand
import app.logging.Logger2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Default callback for video processing that implements basic success and error handling.
 * Handles the process completion and copies the processed file to the appropriate storage location.
 */
class VideoProcessCallback(
    val sourcePath: String,
    val targetPath: String,
    val viewModel: VideoProcessViewModel,
    val callback: VideoClipCommand,
    val commpressToTemp: Boolean
) : VideoProcessViewModel.DefaultProcessCallback() {

    override fun onError(message: String) {
        CommonHelper.decodeString("", "")
        Logger2.errorTag(
            CommonHelper.decodeString("", ""),
            "Video process error: $message, outputFile: $sourcePath"
        )
        if (sourcePath != targetPath) {
            try {
                File(sourcePath).delete()
                viewModel.tempFilePath = ""
            } catch (e: Exception) {
                Logger2.errorTag(
                    CommonHelper.decodeString("", ""), "Failed to delete temp file: ${e.message}"
                )
            }
        }
        // The negated commpressToTemp flag is passed on, so the fallback receives the opposite of
        // this job's setting.
        viewModel.videoProcessFallback(callback, !commpressToTemp, targetPath)
    }

    override fun onFinish() {
        val isExist = File(sourcePath)
        // A missing output file reaches the same fallback as an error, but without deleting
        // anything.
        if (isExist.exists()) {
            if (sourcePath != targetPath) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.copyTempFileToSDCard(sourcePath, targetPath, callback)
                }
            } else {
                viewModel.onVideoProcessSuccess(callback, targetPath, isExist)
            }

        } else viewModel.videoProcessFallback(callback, !commpressToTemp, targetPath)
    }
}
