/*
 * Runs the retouch editor step. initialize makes or reuses one ScaleGPURetouchImageView, attaches
 * listener and loads the source bitmap. The view's callbacks pass through runInContinueScope onto
 * the main thread, where the stages go through stateMachine. responseCache, keyed by the current
 * edit step's hash, is the state the listener's getters share. applyEdit records the result as a
 * step, and release drops the view so the next initialize builds a new one.
 */
package com.lanbetec.photo.component.retouch

import android.graphics.Bitmap
import android.view.View
import app.net.ProcessCallback
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.view.BaseEditorView
import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult
import com.lanbetec.photoeditor.util.getViewLifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.PlainOperation
import java.io.File

/**
 * The retouch tool: shows the photo in a retouch view, has it retouched by the server, reports
 * each stage on [progressFlow], keeps one result per edit step, and shows the result with the
 * slider strengths.
 */
class RetouchManager : InstallManager() {

    /** The stage a run has reached; it only moves forward until a new run starts. */
    class StateMachine {
        /**
         * onStart and retryRenderRetouch set this directly to START, because advanceTo refuses any
         * move backward.
         */
        var target: RetouchStatus = RetouchStatus.START

        /**
         * Compares ordinals: with the target at UPLOAD (1), advanceTo(DOWNLOAD) (3) returns true,
         * while PROCESS (2) or a repeated UPLOAD returns false and changes nothing. FAILURE is
         * last, so after it no stage is taken until a reset.
         */
        fun advanceTo(next: RetouchStatus): Boolean {
            if (next.ordinal <= target.ordinal) return false
            target = next
            return true
        }
    }

    val stateMachine = StateMachine()
    /**
     * There is no replay, so a collector that starts late misses earlier stages; the 8 extra slots
     * let emit return without waiting for slow collectors until they fill.
     */
    val progressFlow = MutableSharedFlow<RetouchResult>(extraBufferCapacity = 8)
    /** True while a result is being applied to the photo. */
    val resultFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 2)
    /**
     * Keys are the current step's hashCode as a string. Both getBeautifyResponse and
     * getBeautifyOptions read the same entry, so steps with equal hashes share one holder.
     */
    val responseCache = HashMap<String, RetouchResultHolder>()
    /**
     * The same map object as responseCache, not a copy.
     */
    val resultCache: HashMap<String, RetouchResultHolder> get() = responseCache

    var retouchView: ScaleGPURetouchImageView? = null
    var sourceBitmap: Bitmap? = null
    var previewBitmap: Bitmap? = null
    var resultBitmap: Bitmap? = null

    /**
     * Beauty starts at half strength, and the other sliders start at zero.
     */
    var beautyIntensity = 0.5f
    var skinWhiteIntensity = 0f
    var smoothIntensity = 0f
    var retouchIntensity = 0f
    /**
     * startX, startY, lastX and lastY have no storage: each reads and writes one of the four
     * intensities above.
     */
    var startX: Float
        get() = beautyIntensity
        set(value) { beautyIntensity = value }
    var startY: Float
        get() = skinWhiteIntensity
        set(value) { skinWhiteIntensity = value }
    var lastX: Float
        get() = smoothIntensity
        set(value) { smoothIntensity = value }
    var lastY: Float
        get() = retouchIntensity
        set(value) { retouchIntensity = value }

    val editor: RealPhotoEditor get() = photoEditor
    val editStepManager: EditHistory get() = photoEditor.stepManager
    val bitmapCacheManager: BitmapCache get() = photoEditor.bitmapCache
    val editorView: BaseEditorView get() = photoEditorView

    /** What the retouch view reports, turned into stages on [progressFlow]. */
    val listener: ProcessCallback = object : ProcessCallback {
        override fun onError(code: Int, e: Throwable?) = runInContinueScope { beautyHandleOnError(code, e) }
        override fun getPriority(): Int = 95
        override fun isEnabled(): Boolean = false
        // Returns null when the current step has no cached entry.
        override fun getBeautifyResponse(): BeautifyResult? =
            responseCache[editStepManager.currentStep().hashCode().toString()]?.beautifyResult
        override fun applyOptions(response: BeautifyDownloadResult?, isFaceResult: Boolean) {
            // A null result is dropped before anything is scheduled.
            response ?: return
            runInContinueScope { beautyHandleSuccess(response, isFaceResult) }
        }
        override fun onBeautifyResult(beautifyResponse: BeautifyResult, save: Boolean) =
            runInContinueScope { beautyHandleResponse(beautifyResponse, save) }
        override fun getBeautifyOptions(): BeautifyDownloadResult? =
            responseCache[editStepManager.currentStep().hashCode().toString()]?.downloadResult
        override fun onBitmapProcessed(bitmap: Bitmap, options: BeautifyDownloadResult?, response: app.net.BaseNetworkHandler?) {
            options ?: return
            setLocalImage(bitmap, this, options)
        }
        override suspend fun awaitComplete() {}
        override fun onProgress(pct: Int, total: Long) {
            // The percentage is read as a stage ordinal: 2 gives PROCESS, and 6 or more gives null
            // and is ignored.
            val status = RetouchStatus.values().getOrNull(pct) ?: return
            runInContinueScope { beautyHandleInProgress(status, pct) }
        }
        override fun onStart() {
            // Reset here, before the scheduled start handler runs, because advanceTo cannot move
            // back to START.
            stateMachine.target = RetouchStatus.START
            runInContinueScope { beautyHandleStart() }
        }
    }

    override fun getEditorName(): String = "retouch"

    /** Runs [block] on the main thread in the editor view's lifecycle scope. */
    fun runInContinueScope(block: suspend () -> Unit) {
        // If the view has no lifecycle scope, the safe call skips launch and the block never runs.
        photoEditorView.getViewLifecycleScope()?.launch(Dispatchers.Main) { block() }
    }

    override suspend fun initialize(listener: OptionsInstallListener?, bitmap: Bitmap?) {
        sourceBitmap = bitmap
        previewBitmap = null
        resultBitmap = null
        // After release has cleared retouchView, a new view is created here.
        val view = retouchView ?: ScaleGPURetouchImageView.create(photoEditorView.context).also { retouchView = it }
        view.setRetouchListener(this.listener)
        // With a null bitmap the view keeps whatever image it already shows.
        if (bitmap != null) view.setImage(bitmap)
    }

    override fun getContentView(): View? = retouchView

    fun currentImageView(): ScaleGPURetouchImageView? = retouchView

    fun showRetouchResult(result: RetouchResult) {
        retouchView?.scaleImageView?.setSquareRect(result)
    }

    fun postRetouchResult(result: RetouchResult) = showRetouchResult(result)

    fun onResult(result: RetouchResult) = showRetouchResult(result)

    /** Starts the run again on the current photo. */
    suspend fun retryRenderRetouch() {
        stateMachine.target = RetouchStatus.START
        // Going through initialize also clears previewBitmap and resultBitmap.
        initialize(null, sourceBitmap)
    }

    /** The photo's file size in bytes and its MIME type. */
    fun getImageSizeAndType(): Pair<Long, String?> {
        val path = photoEditor.imagePath
        // An extension the map does not know gives a null type.
        val type = android.webkit.MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(android.webkit.MimeTypeMap.getFileExtensionFromUrl(path))
        // File.length gives 0 when the file does not exist.
        return File(path).length() to type
    }

    override suspend fun applyEdit(): Boolean {
        // The finally block below emits false on every exit, including the early returns and
        // exceptions.
        resultFlow.emit(true)
        try {
            val bitmap = getRetouchBitmap() ?: return false
            resultBitmap = bitmap
            // The retouched photo is kept as a RETOUCH step, written to the tool's cache folder.
            val (snapshot, path) = withContext(Dispatchers.IO) { snapshotCurrent(bitmap) } ?: return false
            // The step is added first, because the cache entry is keyed by the returned step.
            val step = editStepManager.addAction(StepOperation.Retouch(EditType.RETOUCH, PlainOperation(path, snapshot)))
            bitmapCacheManager.putBitmap(step, snapshot)
            val compressed = kotlin.jvm.internal.Ref.ObjectRef<Bitmap>().apply { element = bitmap }
            applyCompressedEdit(compressed)
            return true
        } finally {
            resultFlow.emit(false)
        }
    }

    override suspend fun release() {
        // Base cleanup runs before the view is detached.
        super.release()
        photoEditorView.detach(DetachAction.RetouchAction(null)) // the photo shows again in place of the retouch view
        // Each link is null-checked. The view reference is then dropped, so a later initialize
        // builds a fresh view.
        retouchView?.gpuScaleImageView?.helper?.beautyHelper?.release()
        retouchView = null
    }
}
