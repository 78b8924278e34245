/*
 * Runs MediaPipe object detection on single bitmaps. The constructor picks a CPU or GPU delegate,
 * then loads either the bundled asset or a model file read into a direct buffer. It builds the
 * detector and retries once after a runtime failure. prepareBitmap shrinks a frame; detect runs it
 * with a rotation and wraps the result with timing and frame size. release closes the detector,
 * and detect returns null after that.
 */
package app.detect3

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import app.detect2.ObjectDetector2
import app.detect2.ResultBundle
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.ImageProcessingOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.objectdetector.ObjectDetector
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.max

/**
 * Wraps a MediaPipe [ObjectDetector]. [prepareBitmap] scales frames down to at most
 * [maxDimension] px on each side.
 */
class MediaPipeDetector(

        modelIndex: Int,

        val maxDimension: Int, val context: Context,
        modelPath: String
) : ObjectDetector2 {

    /**
     * buildOptions passes these to MediaPipe: results scoring under 0.7 are dropped, and at most
     * maxResults come back.
     */
    val scoreThreshold     = 0.7f
    val maxResults         = 5
    /**
     * detect requires IMAGE mode and throws for any other value.
     */
    val runningMode        = RunningMode.IMAGE

    var detector: ObjectDetector? = null

    init {
        val baseOptions = BaseOptions.builder()
        // 0 = CPU, 1 = GPU (retried on CPU if creating the detector fails)
        when (modelIndex) {
            0    -> baseOptions.setDelegate(Delegate.CPU)
            1    -> baseOptions.setDelegate(Delegate.GPU)
        }

        // An empty path uses the packaged asset. Otherwise the file becomes the model buffer, and
        // a read error leaves the builder with no model set.
        if (modelPath.isEmpty()) {
            baseOptions.setModelAssetPath("efficientdet_lite0.tflite")
        } else {
            try {
                baseOptions.setModelAssetBuffer(loadModelBuffer(modelPath))
            } catch (e: IOException) {
            }
        }

        var error: Exception? = null
        try {
            detector = ObjectDetector.createFromOptions(context, buildOptions(baseOptions))
        } catch (e: IllegalStateException) {
            error = e
        } catch (e: RuntimeException) {
            // Only a RuntimeException other than IllegalStateException gets a second attempt, and
            // that attempt switches to CPU when GPU was asked for.
            if (modelIndex == 1) {
               baseOptions.setDelegate(Delegate.CPU)
            }
            try {
                detector = ObjectDetector.createFromOptions(context, buildOptions(baseOptions))
            } catch (e2: Exception) {
                error = e2
            }
        }
    }

    @Throws(IOException::class)
    fun loadModelBuffer(modelPath: String): ByteBuffer {
        FileInputStream(modelPath).use { stream ->
            stream.channel.use { fc ->
                val buf = ByteBuffer.allocateDirect(fc.size().toInt())
                fc.read(buf)
                buf.flip()
                return buf
            }
        }
    }

    /**
     * Scales by the larger side ratio so both sides fit: with maxDimension 640, a 1920x1080 frame
     * gives ratio 3 and becomes 640x360. A frame already within bounds comes back unchanged. Null
     * or recycled input, a zero-size target and a scaling failure all give null.
     */
    override fun prepareBitmap(source: Bitmap?): Bitmap? {
        if (source == null || source.isRecycled) return null
        if (source.width <= maxDimension && source.height <= maxDimension) return source
        val ratio = max(source.width.toFloat()  / maxDimension,
            source.height.toFloat() / maxDimension)
        val w = (source.width  / ratio).toInt()
        val h = (source.height / ratio).toInt()
        if (w <= 0 || h <= 0) return null
        return try {
            Bitmap.createScaledBitmap(source, w, h, true)
        } catch (_: Throwable) {
            null
        }
    }

    fun buildOptions(baseOptionsBuilder: BaseOptions.Builder): ObjectDetector.ObjectDetectorOptions =
        ObjectDetector.ObjectDetectorOptions.builder()
            .setBaseOptions(baseOptionsBuilder.build())
            .setScoreThreshold(scoreThreshold)
            .setRunningMode(runningMode)
            .setMaxResults(maxResults)
            .build()

    /**
     * Returns true even when detector is null; detect then returns null.
     */
    override fun isReady(): Boolean = true

    /**
     * Returns null if there is no detector or no result. The inference time runs from wrapping the
     * image to the end of detection, in uptime milliseconds.
     */
    override fun detect(rotation: Int, frame: Bitmap): ResultBundle? {
        val imageProcessingOptions = ImageProcessingOptions.builder()
            .setRotationDegrees(rotation)
            .build()
        if (runningMode != RunningMode.IMAGE)
            throw IllegalArgumentException(
                "Attempting to call detectImage" +
                        " while not using RunningMode.IMAGE")
        val d = detector ?: return null
        if (d != null) {
            val startTime = SystemClock.uptimeMillis()
            val mpImage = BitmapImageBuilder(frame).build()
            val results = detector?.detect(mpImage, imageProcessingOptions)
            if (results != null) {
                val inferenceTime = SystemClock.uptimeMillis() - startTime
                return ResultBundle(listOf(results),
                    inferenceTime,
                    frame.height,
                    frame.width)
            }
        }
        return null
    }
    override fun release() {
        // Errors on close are ignored. Clearing the field makes later detect calls return null.
        try { detector?.close() } catch (e: Exception) { }
        detector = null
    }
}
