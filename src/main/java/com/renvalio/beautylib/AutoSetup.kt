/*
 * Wires the cloud beautify flow into the helper. The render pipeline is built first. A wrapping
 * listener then forwards every callback to the optional caller listener. On success, it also loads
 * the downloaded images on an IO coroutine and then queues a render task on the GL thread.
 */
package com.renvalio.beautylib

import android.graphics.BitmapFactory
import app.async.DispatchTask
import com.renvalio.beautylib.utils.ProcessUtils
import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Builds the render pipeline and runs the cloud beautification. Once the result is
 * downloaded, the result image and skin mask are loaded into the helper and the
 * preview renderer is refreshed.
 */
suspend fun BeautyHelper.autoSetup(listener: ProcessUtils.ProcessListener?, holder: BeautyHelper.BeautyViewHolder) {
    buildRenderPipeline()
    // Each callback goes to the caller first, so a null listener only drops notifications, while
    // loading on success still runs.
    val helperListener = object : ProcessUtils.ProcessListener {
        override fun onError(code: Int, e: Throwable) {
            listener?.onError(code, e)
        }

        override fun onSuccess(downloadResult: BeautifyDownloadResult) {
            listener?.onSuccess(downloadResult)
            // The coroutine is bound to the holder's lifecycle scope and kept in job, and
            // checkReady runs again before each bitmap and the render dispatch.
            job = holder.lifecycleScope.launch(Dispatchers.IO) {
                infoLiveData.postValue(downloadResult.infoPackage)
                val resultFilePath = downloadResult.resultFilePath
                BeautyHelper.checkReady()
                // decodeFile returns null for a missing or undecodable file, so the !! throws here
                // and the later steps never run.
                val bitmap = BitmapFactory.decodeFile(resultFilePath)!!
                setBeautifyBitmap(bitmap)
                val faceFilePath = downloadResult.faceFilePath
                BeautyHelper.checkReady()
                val bitmap1 = BitmapFactory.decodeFile(faceFilePath)!!
                setSkinMaskBitmap(bitmap1)
                BeautyHelper.checkReady()
                viewHolder?.glSurfaceView?.queueEvent(DispatchTask(this@autoSetup, 24))
            }
            job!!.start()
        }

        override fun onProcessId(processId: String) {
            listener?.onProcessId(processId)
        }

        override fun onProgress(progressState: ProcessUtils.ProgressState, timestamp: Long) {
            listener?.onProgress(progressState, timestamp)
        }

        override fun onResult(beautifyResult: BeautifyResult) {
            listener?.onResult(beautifyResult)
        }
    }
    processCloudBeautify(helperListener)
}
