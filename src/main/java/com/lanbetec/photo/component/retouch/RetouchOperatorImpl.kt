/*
 * Drives a retouch session on a RetouchSurfaceView through BeautyHelper. The first beautify call
 * sets up the helper and caps its pixel budget, and later calls reuse that setup while processing
 * stays true. Results reach the holder through RetouchProcessListener. WeakProcessCallback adapts
 * helper events to a ProcessCallback and holds the operator only weakly.
 */
package com.lanbetec.photo.component.retouch

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult
import face.beauty.Face
import app.net.ProcessCallback
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.utils.ProcessUtils
import com.lanbetec.photo.component.retouch.view.RetouchSurfaceView
import config.BeautyConfig
import app.resource.AddImageHolder
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

class RetouchOperatorImpl(
    private val surfaceView: RetouchSurfaceView,
    private val targetSize: Long
) {
    var processing = false
    val beautyHelper = BeautyHelper()
    private val retouchBeautify: ArrayList<Face> = ArrayList()

    private var resultBitmap: Bitmap? = null

    // Returns the cached result, loading it from the helper on first use.
    suspend fun getRetouchBitmap(): Bitmap? {
        // A null result is not cached, so the helper is asked again on the next call.
        resultBitmap?.let { return it }
        resultBitmap = beautyHelper.getResultBitmap()
        return resultBitmap
    }

    fun beautify(pic: Bitmap, beautifyResult: BeautifyResult, holder: AddImageHolder) {
        if (!processing) {
            // If the view's context is not a LifecycleOwner, the whole beautify call returns here,
            // before processing is set and before any request is sent.
            beautyHelper.init(surfaceView, pic, surfaceView.context.let {
                (it as? LifecycleOwner)?.lifecycleScope ?: return
            })
            updateTargetSize(pic)
            processing = true
        }
        beautyHelper.beautify(beautifyResult, RetouchProcessListener(holder))
    }

    fun updateTargetSize(bitmap: Bitmap) {
        // Example: a 4000x3000 bitmap gives 12,000,000 pixels; with targetSize 8,000,000, both
        // BeautyConfig and the helper get 8,000,000.
        var size = (bitmap.width * bitmap.height).toLong()
        size = min(size, targetSize)
        BeautyConfig.maxPixels = size
        beautyHelper.maxPixels = size
    }

    class WeakProcessCallback(
        impl: RetouchOperatorImpl,
        mInner: ProcessCallback
    ) : ProcessUtils.ProcessEventListener {
        private val processorRef = WeakReference(impl)
        private val listener = mInner
        override fun onProcessCreated(processId: String) {
            // nothing
        }

        override fun onProgress(progressState: ProcessUtils.ProgressState, l: Long) {
            if (progressState == ProcessUtils.ProgressState.START) {
                listener.onStart()
            } else {
                // Each state other than START is passed on by its enum ordinal.
                listener.onProgress(progressState.ordinal, l)
            }
        }

        override fun onBeautifyResult(beautifyResult: BeautifyResult) {
            listener.onBeautifyResult(beautifyResult, false)
        }

        override fun onResult(downloadResult: BeautifyDownloadResult) {
            processorRef.get()?.apply {
                // Faces are replaced only while the operator still exists and the result carries
                // faces; applyOptions is called either way.
                downloadResult.infoPackage?.faces?.let {
                    retouchBeautify.clear()
                    retouchBeautify.addAll(it)
                }
            }
            listener.applyOptions(downloadResult, false)
        }

        override fun onError(errorCode: Int, throwable: Throwable?) {
            listener.onError(errorCode, throwable)
        }
    }
}
