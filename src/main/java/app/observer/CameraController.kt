package app.observer

import analyzer.ScanConfig
import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import android.provider.Settings
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ga.editor.basecommon.baseUtil.GLog
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executors
import zoom.PinchZoomDetector

/**
 * The scanner's camera: binds a preview and a frame analysis to the owner's lifecycle, reads
 * each frame with the scan config and posts what it finds to scanResults. The fragment observes
 * them with DispatchingObserver, which hands one result at a time to the callback while armed.
 */
class CameraController(private val owner: LifecycleOwner, val previewView: PreviewView) {
    var callback: Any? = null

    @Volatile
    var inProgress = false

    /** results reach the callback only while armed (setActive) */
    @Volatile
    var armed = true

    /** disarm after the first result */
    var singleShot = true

    var feedbackPlayer: FeedbackPlayer? = null
    var scanConfig: ScanConfig? = null
    var cameraFuture: ListenableFuture<ProcessCameraProvider>? = null
    var camera: Camera? = null
    val scanResults = MutableLiveData<ScanResult<*>?>()

    /** Tap-to-focus state of the preview's touch handling (TouchDispatcher mode 3). */
    var isTapCandidate = false
    var downX = 0f
    var downY = 0f
    var downTime = 0L

    /** Pinch zoom on the preview: each step multiplies the camera's zoom ratio. */
    val zoomDetector = PinchZoomDetector(previewView.context) { event ->
        val cam = camera
        if (event is PinchZoomDetector.ZoomEvent.Move && cam != null) {
            val ratio = cam.cameraInfo.zoomState.value?.zoomRatio ?: 1f
            cam.cameraControl.setZoomRatio(ratio * event.scaleFactor)
        }
        true
    }
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    fun isTorchOn(): Boolean = camera?.cameraInfo?.torchState?.value == TorchState.ON

    fun startScan() {
        val context = previewView.context
        val future = ProcessCameraProvider.getInstance(context)
        cameraFuture = future
        future.addListener({ bindCamera(future) }, ContextCompat.getMainExecutor(context))
    }

    private fun bindCamera(future: ListenableFuture<ProcessCameraProvider>) {
        try {
            val provider = future.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            analysis.setAnalyzer(analysisExecutor) { analyze(it) }
            provider.unbindAll()
            camera = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        } catch (e: Exception) {
            GLog.logMessageWithError("CameraController", "bind camera failed", e)
        }
    }

    /** One camera frame: its luminance plane goes to the scan config, a find to scanResults. */
    fun analyze(image: ImageProxy) {
        image.use {
            val plane = it.planes[0]
            val buffer = plane.buffer
            val width = it.width
            val height = it.height
            val luminance = ByteArray(width * height)
            for (row in 0 until height) {
                buffer.position(row * plane.rowStride)
                buffer.get(luminance, row * width, width)
            }
            val result = scanConfig?.analyze(luminance, width, height) ?: return
            scanResults.postValue(result)
        }
    }

    fun stopScan() {
        cameraFuture?.takeIf { it.isDone }?.let {
            try {
                it.get().unbindAll()
            } catch (e: Exception) {
                GLog.logMessageWithError("CameraController", "unbind camera failed", e)
            }
        }
    }

    fun resumeScan() {
        startScan()
    }

    fun setActive(active: Boolean) {
        armed = active
    }

    fun release() {
        stopScan()
        analysisExecutor.shutdown()
        feedbackPlayer?.mediaPlayer?.release()
    }

    /** The beep and the vibration on a find. */
    class FeedbackPlayer(private val context: Context) {
        var beepEnabled = false
        @JvmField
        var vibrateEnabled = false
        var mediaPlayer: MediaPlayer? = null
        val vibrator: Vibrator? = context.getSystemService(Vibrator::class.java)

        fun setSoundEnabled(enabled: Boolean) {
            beepEnabled = enabled
            if (enabled && mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context, Settings.System.DEFAULT_NOTIFICATION_URI)
            }
        }

        fun setVibrateEnabled(enabled: Boolean) {
            vibrateEnabled = enabled
        }
    }
}
