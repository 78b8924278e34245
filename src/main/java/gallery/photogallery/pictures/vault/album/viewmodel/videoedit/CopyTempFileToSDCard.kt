/*
 * Moves a finished clip from a temporary file to its final path with
 * DocumentUtils.copyWithFallback, then reports the outcome on the Main dispatcher. The copy counts
 * as successful only if copyWithFallback returns true, the target exists and its length equals the
 * nonzero temp length. After the existence check, every outcome deletes the temp file and clears
 * tempFilePath before its callback runs. Success reaches onVideoProcessSuccess or
 * sendProcessSuccessEvent, and the other outcomes post an event with code -3 for finalFilePath.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import app.base.BaseApplication
import app.logging.Logger2
import app.video.clip.ClipCommand
import app.video.clip.VideoClipCommand
import com.selvovan.util.DocumentUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The existence check, copy, size reads and deletes run on the caller's dispatcher; only the
 * callbacks switch to Main.
 */
internal suspend fun VideoProcessViewModel.copyTempFileToSDCard(
    tempFilePath: String,
    finalFilePath: String,
    command: ClipCommand,
) {
    try {
        val tempFile = File(tempFilePath)
        if (!tempFile.exists()) {
            // A missing temp file posts the failure event and leaves tempFilePath as it was,
            // unlike every later path.
            postEvent(finalFilePath, -3, CommonHelper.decodeString("", ""))
            return
        }

        val finalFileName = File(finalFilePath).name

        val copySuccess = DocumentUtils.copyWithFallback(
            BaseApplication.getAppContext(), tempFilePath, finalFilePath, true, true
        )

        if (copySuccess && File(finalFilePath).exists()) {
            val finalFile = File(finalFilePath)
            val tempFileSize = tempFile.length()
            val finalFileSize = finalFile.length()

            // Temp 2048 and final 2048 passes; 0 and 0, or 2048 and 1024, go to the mismatch
            // branch.
            if (tempFileSize > 0 && finalFileSize == tempFileSize) {
                // Delete temp file after verification
                tempFile.delete()
                this.tempFilePath = ""
                withContext(Dispatchers.Main) {
                    onSdCardCopySuccess(command, finalFilePath, finalFile)
                }
            } else {
                Logger2.errorTag(CommonHelper.decodeString("", ""), "File size mismatch: temp=$tempFileSize, final=$finalFileSize")
                finalFile.delete()

                tempFile.delete()
                this.tempFilePath = ""

                withContext(Dispatchers.Main) {
                    onSdCardCopyMismatch(finalFilePath)
                }
            }
        } else {

            tempFile.delete()
            this.tempFilePath = ""

            withContext(Dispatchers.Main) {
                onSdCardCopyFailed(finalFilePath)
            }
        }
    } catch (e: Exception) {
        // Also reached if a Main-thread callback above throws, so a failing success handler still
        // ends with the error event.
        Logger2.errorTag(CommonHelper.decodeString("", ""), "Error copying file to SD card: ${e.message}")
        // Delete temp file on exception
        try {
            // Cleanup has its own try so a failed delete cannot block the error event below.
            File(tempFilePath).delete()
            this.tempFilePath = ""
        } catch (ex: Exception) {
            // Ignore
        }
        withContext(Dispatchers.Main) {
            onSdCardCopyError(finalFilePath, e)
        }
    }
}

/** The copy is in place: the same success path as a clip written straight to its target. */
private fun VideoProcessViewModel.onSdCardCopySuccess(command: ClipCommand, finalFilePath: String, finalFile: File) {
    // Video clips go through onVideoProcessSuccess; any other command only logs timing and sends
    // the success event.
    if (command is VideoClipCommand) {
        onVideoProcessSuccess(command, finalFilePath, finalFile)
    } else {
        logLoadingTime()
        sendProcessSuccessEvent(finalFile)
    }
}

private fun VideoProcessViewModel.onSdCardCopyMismatch(finalFilePath: String) =
    postEvent(finalFilePath, -3, CommonHelper.decodeString("", ""))

private fun VideoProcessViewModel.onSdCardCopyFailed(finalFilePath: String) =
    postEvent(finalFilePath, -3, CommonHelper.decodeString("", ""))

private fun VideoProcessViewModel.onSdCardCopyError(finalFilePath: String, e: Exception) =
    postEvent(finalFilePath, -3, e.message)
