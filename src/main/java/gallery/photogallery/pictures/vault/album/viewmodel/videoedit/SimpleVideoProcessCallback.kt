/*
 * Handles the end of a clip job. On success, the output is either copied from a separate temporary
 * path to the target or reported directly. On failure, the temporary output is removed and an
 * error event with code -1 is posted. A missing output file posts code -3 instead.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import androidx.lifecycle.viewModelScope
import app.video.clip.ClipCommand
import app.logging.Logger2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Default callback for video processing that implements basic success and error handling.
 * Handles the process completion and copies the processed file to the appropriate storage location.
 */
class SimpleVideoProcessCallback(
    val sourcePath: String,
    val targetPath: String,
    val viewModel: VideoProcessViewModel,
    val callback: ClipCommand
) : VideoProcessViewModel.DefaultProcessCallback() {

    override fun onError(message: String) {
        CommonHelper.decodeString("", "")
        // Only a separate temporary output is deleted. When both paths match, the output is the
        // target itself and is kept.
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
        viewModel.postEvent(targetPath, -1, message)
    }

    override fun onFinish() {
        val isExist = File(sourcePath)
        if (isExist.exists()) {
            if (sourcePath != targetPath) {
                // The copy runs on the IO dispatcher inside viewModelScope, so it is cancelled
                // together with the view model.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.copyTempFileToSDCard(sourcePath, targetPath, callback)
                }
            } else {
                viewModel.logLoadingTime()
                viewModel.sendProcessSuccessEvent(isExist)
            }
        } else {
            viewModel.postEvent(targetPath, -3, CommonHelper.decodeString("", ""))
        }
    }

}
