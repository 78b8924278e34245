/*
 * Shows one photo in a GPUPixel view and drives its retouch. Work meant for the GL thread is
 * queued there: building the render pipeline, uploading the retouched image and skin mask as
 * textures, and reading back the rendered result. The cloud run saves the photo, uploads it,
 * starts a server task, queries its result and downloads the files, reporting each stage to a
 * listener. init must come first, because most methods do nothing without viewHolder.
 * pipelineCreated gates rendering and readback, and the companion holds the process-wide settings
 * that checkReady tests.
 */
package com.renvalio.beautylib

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.async.DispatchTask
import app.dispatch.AdjustItem
import com.renvalio.beautylib.aws.AwsUploadUseCase
import com.renvalio.beautylib.exception.BeautifyException
import com.renvalio.beautylib.exception.ProcessException
import com.renvalio.beautylib.interop.GPUPixel
import com.renvalio.beautylib.utils.BeautifyApi
import com.renvalio.beautylib.utils.ProcessUtils
import com.renvalio.beautylib.utils.UploadApi
import com.renvalio.beautylib.view.GPUPixelView
import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult
import face.beauty.InfoPackage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Lets this package use ResultBitmapCallback, which getResultBitmap wraps around its deferred,
 * under the helper's name.
 */
internal typealias BeautyHelperResultBitmapCallback = ResultBitmapCallback

/**
 * Drives one retouch: the photo is shown in a GPUPixel view, sent to the retouch server, and the
 * retouched image and skin mask it returns are blended in by the GPUPixel filters, whose
 * strengths the sliders set.
 */
class BeautyHelper {

    /** The view that shows the photo, the photo itself and the scope its work runs in. */
    class BeautyViewHolder(
        val context: Context,
        val surfaceView: GPUPixelView,
        val bitmap: Bitmap,
        val lifecycleScope: CoroutineScope
    ) {
        /**
         * All five properties return the same surfaceView; the GL queueing below goes through
         * glSurfaceView.
         */
        val view: GPUPixelView get() = surfaceView
        val pixelView: GPUPixelView get() = surfaceView
        val renderView: GPUPixelView get() = surfaceView
        val glSurfaceView: GPUPixelView get() = surfaceView
        val glView: GPUPixelView get() = surfaceView
    }

    /**
     * Null until init and again after release; most methods return early, return null or do
     * nothing while it is null.
     */
    var viewHolder: BeautyViewHolder? = null
    val glHolder: BeautyViewHolder? get() = viewHolder
    val renderTarget: BeautyViewHolder? get() = viewHolder

    /**
     * Holds the coroutine launched by applyResult or setCallback, which release cancels and
     * awaitProcessing joins; the coroutine that beautify launches is not stored here.
     */
    var job: Job? = null
    var processId: String? = null
    /**
     * buildRenderPipeline does nothing while this is null, and normalizeFaces scales face data to
     * its width and height.
     */
    var pipelineBitmap: Bitmap? = null
    /**
     * The JvmName gives the generated setter a different JVM name, so it does not clash with the
     * setBeautifyBitmap(Bitmap) function declared below.
     */
    @set:JvmName("assignBeautifyBitmap")
    var beautifyBitmap: Bitmap? = null
    @set:JvmName("assignSkinMaskBitmap")
    var skinMaskBitmap: Bitmap? = null
    /**
     * The cached photo file that processCloudBeautify uploads; the run fails with DOWNLOAD_ERROR
     * if it is still null after the save.
     */
    var cloudResultFile: File? = null
    var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    var quality = 90
    /**
     * Another name for quality, so reads and writes of either name go to the same field.
     */
    var compressQuality: Int
        get() = quality
        set(value) { quality = value }
    /**
     * 4 × 1024 × 1024 = 4,194,304 pixels.
     */
    var maxPixels: Long = 4L * 1024 * 1024
    /**
     * Set by onPipelineCreated and cleared by release; until it is set, getResultBitmap returns
     * null and redraw skips render().
     */
    var pipelineCreated = false
    val infoLiveData = MutableLiveData<InfoPackage?>()
    private var eventListener: ProcessUtils.ProcessEventListener? = null

    fun init(surfaceView: GPUPixelView, pic: Bitmap, scope: CoroutineScope) {
        viewHolder = BeautyViewHolder(surfaceView.context, surfaceView, pic, scope)
        padPipelineBitmap(viewHolder!!)
    }

    fun attach(surfaceView: GPUPixelView, pic: Bitmap, scope: CoroutineScope) = init(surfaceView, pic, scope)

    /** Queues the GPUPixel pipeline for the photo on the view's GL thread. */
    fun buildRenderPipeline() {
        val holder = viewHolder ?: return
        val bitmap = pipelineBitmap ?: return
        // The holder and the photo travel together in one queued item, so the pipeline is built on
        // the view's GL thread.
        holder.glSurfaceView.queueEvent(AdjustItem(24, holder, bitmap))
    }

    fun onPipelineCreated() {
        pipelineCreated = true
        // Asks for one frame, so the photo appears with the pipeline as soon as it is ready.
        viewHolder?.surfaceView?.requestRender()
    }

    fun render() {
        GPUPixel.nativeSourceImageRender()
    }

    fun setBeautifyBitmap(bitmap: Bitmap) {
        beautifyBitmap = bitmap
        // Texture mode 0 carries the retouched image and mode 1 the skin mask (see
        // setSkinMaskBitmap).
        uploadTexture(bitmap, 0)
    }

    fun setSkinMaskBitmap(bitmap: Bitmap) {
        skinMaskBitmap = bitmap
        uploadTexture(bitmap, 1)
    }

    private fun uploadTexture(bitmap: Bitmap, mode: Int) {
        val holder = viewHolder ?: return
        // byteCount is rowBytes × height, so a 1000×800 bitmap at 4 bytes per pixel gives
        // 3,200,000 bytes. The pixels are copied on the calling thread, and only the copy is
        // handed to the GL thread.
        val data = ByteArray(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(java.nio.ByteBuffer.wrap(data))
        holder.glSurfaceView.queueEvent(TextureUpdateTask(bitmap.width, bitmap.height, 4, data, this, mode))
    }

    /** Shows a result already at hand: the retouched image and its skin mask. */
    fun applyResult(result: Bitmap, mask: Bitmap) {
        val holder = viewHolder ?: return
        // localSetup gets no completion callback here; job keeps the coroutine so that release can
        // cancel it.
        job = holder.lifecycleScope.launch { localSetup(result, mask, null) }
    }

    /** Starts the cloud run and reports its events to [listener]. */
    fun setCallback(listener: ProcessUtils.ProcessEventListener) {
        // The listener is stored before the null check, so it is kept even when no holder is set
        // and no run starts.
        eventListener = listener
        val holder = viewHolder ?: return
        job = holder.lifecycleScope.launch {
            // Maps the run's events onto the screen's listener: onProcessId goes to
            // onProcessCreated, onSuccess to onResult and onResult to onBeautifyResult; progress
            // and errors pass through unchanged.
            autoSetup(object : ProcessUtils.ProcessListener {
                override fun onError(code: Int, e: Throwable) = listener.onError(code, e)
                override fun onSuccess(downloadResult: BeautifyDownloadResult) = listener.onResult(downloadResult)
                override fun onProcessId(processId: String) = listener.onProcessCreated(processId)
                override fun onProgress(progressState: ProcessUtils.ProgressState, timestamp: Long) =
                    listener.onProgress(progressState, timestamp)
                override fun onResult(beautifyResult: BeautifyResult) = listener.onBeautifyResult(beautifyResult)
            }, holder)
        }
    }

    /** Downloads the files of a known result and shows them. */
    fun beautify(result: BeautifyResult, listener: ProcessUtils.ProcessResultListener) {
        val holder = viewHolder ?: return
        holder.lifecycleScope.runDownload(holder, result, object : ProcessUtils.DownloadListener {
            override fun onSuccess(downloadResult: BeautifyDownloadResult) {
                // Face data is scaled to pipelineBitmap's size before anything is decoded; with no
                // pipelineBitmap it is left unscaled.
                normalizeFaces(downloadResult.infoPackage)
                holder.lifecycleScope.launch {
                    // Both files are decoded on the IO dispatcher; decodeFile returns null for a
                    // file it cannot read.
                    val resultBitmap = withContext(Dispatchers.IO) { android.graphics.BitmapFactory.decodeFile(downloadResult.resultFilePath) }
                    val maskBitmap = withContext(Dispatchers.IO) { android.graphics.BitmapFactory.decodeFile(downloadResult.faceFilePath) }
                    if (resultBitmap == null || maskBitmap == null) {
                        // Both images are needed; if either is missing, DOWNLOAD_ERROR (230) is
                        // reported and nothing is shown.
                        listener.onError(ProcessUtils.DOWNLOAD_ERROR, IllegalStateException("unreadable result"))
                        return@launch
                    }
                    // listener.onProcessed is passed to localSetup as its callback, so success is
                    // reported through localSetup.
                    localSetup(resultBitmap, maskBitmap) { listener.onProcessed(downloadResult) }
                }
            }

            override fun onError(code: Int, e: Throwable) = listener.onError(code, e)
        })
    }

    /** Saves the photo, uploads it, has the server retouch it and downloads the result. */
    suspend fun processCloudBeautify(listener: ProcessUtils.ProcessListener) {
        val holder = viewHolder ?: return
        val context = holder.context
        try {
            // The stages are reported in a fixed order, each with a wall-clock timestamp: START,
            // UPLOAD, PROCESS, DOWNLOAD.
            listener.onProgress(ProcessUtils.ProgressState.START, System.currentTimeMillis())
            withContext(Dispatchers.IO) { saveBitmapToCache(holder) }
            val file = cloudResultFile ?: throw BeautifyException(ProcessUtils.DOWNLOAD_ERROR, IllegalStateException("no image"))
            listener.onProgress(ProcessUtils.ProgressState.UPLOAD, System.currentTimeMillis())
            val sign = UploadApi.requestUploadSign(context)
            // The file is uploaded under its own name, and the server is then given "public/"
            // followed by that name.
            withContext(Dispatchers.IO) { AwsUploadUseCase.putFile(file.name, file, sign) }
            val uuid = UploadApi.dealBeautify(context, "public/" + file.name)
                ?: throw BeautifyException(213, IllegalStateException("no task id"))
            processId = uuid
            listener.onProcessId(uuid)
            listener.onProgress(ProcessUtils.ProgressState.PROCESS, System.currentTimeMillis())
            val result = BeautifyApi.queryResult(context, uuid)
                ?: throw BeautifyException(220, IllegalStateException("no result"))
            listener.onResult(result)
            listener.onProgress(ProcessUtils.ProgressState.DOWNLOAD, System.currentTimeMillis())
            val downloaded = withContext(Dispatchers.IO) { ProcessUtils.fetch(context, result) }
            normalizeFaces(downloaded.infoPackage)
            listener.onSuccess(downloaded)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            // A throwable that is not a ProcessException is reported with code -1.
            listener.onError((e as? ProcessException)?.errorCode ?: -1, e)
        }
    }

    private fun normalizeFaces(info: InfoPackage?) {
        val bitmap = pipelineBitmap ?: return
        // Each face is normalized against the photo's size, for example 3000 by 4000 for a
        // 3000×4000 photo.
        info?.faces?.forEach { it.normalize(bitmap.width, bitmap.height) }
    }

    /** Reads back the rendered, retouched photo from the GL thread. */
    suspend fun getResultBitmap(): Bitmap? {
        val holder = viewHolder ?: return null
        // Without a pipeline, null is returned at once and nothing is queued on the GL thread.
        if (!pipelineCreated) return null
        val deferred = CompletableDeferred<Bitmap>()
        holder.glSurfaceView.queueEvent(AdjustItem(23, ResultBitmapCallback(deferred), this))
        // Suspends until the queued callback completes the deferred on the GL thread.
        return deferred.await()
    }

    suspend fun release() {
        // Steps run in this order: cancel the run, send the cancel request and queue nativeDestroy
        // while the holder is still set, then drop the holder.
        job?.cancel()
        viewHolder?.let { postBeautifyCancelRequest(it) }
        viewHolder?.glSurfaceView?.queueEvent { GPUPixel.nativeDestroy() }
        viewHolder = null
        pipelineCreated = false
    }

    /** Waits for the running retouch job, if any. */
    suspend fun awaitProcessing() {
        job?.join()
    }

    fun rebuildRenderPipeline() {
        // Unlike buildRenderPipeline, this needs no pipelineBitmap; only the helper goes to the GL
        // thread.
        viewHolder?.glSurfaceView?.queueEvent(DispatchTask(this, 24))
    }

    companion object {
        enum class ModeType(val typeStr: String) { RELEASE("release"), DEBUG("debug") }

        /**
         * Shared by every BeautyHelper in the process; checkReady requires appContext and a
         * non-empty serverUrl.
         */
        var appContext: Context? = null
        var cipherTransformation: String = ""
        var cipherKey: String = ""
        var cipherIv: String = ""
        var packageName: String = ""
        var serverUrl: String = ""
        /**
         * Defaults to "release".
         */
        var modeTypeStr: String = ModeType.RELEASE.typeStr

        /**
         * key and iv read and write cipherKey and cipherIv; the read-only names below return
         * packageName, serverUrl and modeTypeStr.
         */
        var key: String
            get() = cipherKey
            set(value) { cipherKey = value }
        var iv: String
            get() = cipherIv
            set(value) { cipherIv = value }
        val pkg: String get() = packageName
        val baseUrl: String get() = serverUrl
        val serviceUrl: String get() = serverUrl
        val modeType: String get() = modeTypeStr
        val mode: String get() = modeTypeStr
        val typeMode: String get() = modeTypeStr
        val bitmapRenderer: String get() = modeTypeStr

        /** Throws when the helper was never configured, so no request goes out without its settings. */
        fun checkReady() {
            // check throws IllegalStateException with this message when either setting is missing.
            check(appContext != null && serverUrl.isNotEmpty()) { "BeautyHelper is not configured" }
        }
    }
}
