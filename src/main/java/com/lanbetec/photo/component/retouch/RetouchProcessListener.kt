/*
 * Sends BeautyHelper results to an AddImageHolder: a processed result goes to the image view's
 * retouch listener with its real bitmap, and errors go to the holder's onError.
 */
package com.lanbetec.photo.component.retouch

import face.beauty.BeautifyDownloadResult
import com.renvalio.beautylib.utils.ProcessUtils
import com.lanbetec.photo.component.retouch.view.FaceRetouchResultListener
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import app.resource.AddImageHolder

class RetouchProcessListener(val callback : AddImageHolder) : ProcessUtils.ProcessResultListener {

    override fun onProcessed(downloadResult: BeautifyDownloadResult) {
        // Any exception, including a failed cast of the image view, is reported as error code -1;
        // a missing listener or bitmap skips the call silently.
        try {
            (callback.imageView as ScaleGPURetouchImageView).apply {
                retouchListener?.run {
                    realBitmap?.let {
                        onBitmapProcessed(it, downloadResult, FaceRetouchResultListener(this@apply, downloadResult))
                    } ?: return@run
                }
            }
        } catch (e: Exception) {
            callback.onError(-1, e)
        }
    }

    override fun onError(errorCode: Int, throwable: Throwable?) {
        callback.onError(errorCode, throwable)
    }
}
