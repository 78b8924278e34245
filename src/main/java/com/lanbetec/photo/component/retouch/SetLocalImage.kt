/*
 * Decodes the Beautify result and face-mask files in parallel on IO threads and passes them, with
 * the caller's bitmap and the scale view's current bitmap, to the GPU view's loadImages. The work
 * runs via runInContinueScope on the main dispatcher, so the awaits suspend rather than block.
 */
package com.lanbetec.photo.component.retouch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.net.ProcessCallback
import face.beauty.BeautifyDownloadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.dispatch10.DispatchAdapter.Companion as FileUtils

/**
 * Загружает результат Beautify и маску параллельно и передаёт их в GPU-вид.
 */
internal fun RetouchManager.setLocalImage(
    bitmap: Bitmap,
    iRetouchListener: ProcessCallback,
    beautifyDownloadResult: BeautifyDownloadResult
) {
    runInContinueScope {
        photoEditorView.context?.let { context ->
            // Обе загрузки идут параллельно на IO в lifecycleScope контекста.
            val lifecycleScope = (context as? LifecycleOwner)?.lifecycleScope
            val resultDeferred = lifecycleScope?.async(Dispatchers.IO) {
                val path = beautifyDownloadResult.resultFilePath
                // An empty path or a missing file gives null without a decode attempt.
                if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
                    BitmapFactory.decodeFile(path)
                } else null
            }
            val maskDeferred = lifecycleScope?.async(Dispatchers.IO) {
                val maskPath = beautifyDownloadResult.faceFilePath
                if (!TextUtils.isEmpty(maskPath) && FileUtils.fileExists(maskPath)) {
                    BitmapFactory.decodeFile(maskPath)
                } else null
            }
            val resultBitmap = resultDeferred?.await()
            val maskBitmap = maskDeferred?.await()
            // Both images are required; if either is missing, the GPU view is left unchanged and
            // the listener is not called here.
            if (resultBitmap != null && maskBitmap != null) {
                retouchView?.gpuScaleImageView?.let { gpu ->
                    val scaleImageViewBitmap: Bitmap =
                        retouchView?.scaleImageView?.currentBitmap!!
                    gpu.mode = 1

                    gpu.mResult = resultBitmap
                    gpu.mMask = maskBitmap

                    gpu.loadImages(bitmap, scaleImageViewBitmap, iRetouchListener)
                }
            }
        }
    }
}
