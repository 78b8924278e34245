/*
 * Labels the image for one file and reports the outcome as categories, with detection results
 * handled on the processor's executor. The bitmap is scaled once at construction and again in run,
 * then checked against a minimum size before detection. Each outcome counts down the callback's
 * decoded latch first and then stores the categories under the file path.
 */
package app.imageproc

import android.graphics.Bitmap
import app.detect.ObjectCategory
import com.lanbetec.photo.component.artificial.story.process.processor.DetectCallback
import com.google.mlkit.vision.label.ImageLabel

class ImageProcessingTask(
    val processor: ImageProcessor,
    private val mode: Int,
    bitmap: Bitmap?,
    val filePath: String,
    val callback: DetectCallback,
) : Runnable {

    /**
     * This scaling runs on the thread that builds the task, before run is called.
     */
    private val preprocessed: Bitmap? = processor.scaleBitmap(bitmap)

    override fun run() {
        val prepped = processor.scaleBitmap(preprocessed)
        if (prepped == null) {
            // Falls back to an empty list if reporting the default result fails.
            try {
                val categories = listOf(ObjectCategory.EMPTY)
                callback.result.decodedLatch.countDown()
                callback.storeProcessor.addLabels(filePath, categories)
                return
            } catch (e: Throwable) {
                val categories = emptyList<ObjectCategory>()
                callback.result.decodedLatch.countDown()
                callback.storeProcessor.addLabels(filePath, categories)
                return
            }
        }

        // For example, a 20 by 400 bitmap skips detection and reports the empty category.
        if (prepped.width < 32 || prepped.height < 32) {
            val categories = listOf(ObjectCategory.EMPTY)
            callback.result.decodedLatch.countDown()
            callback.storeProcessor.addLabels(filePath, categories)
            return
        }

        val detection = processor.processBitmap(mode, prepped)
        val executor = processor.getExecutor()

        // The task result is untyped, so non-list values and non-label items are dropped, which
        // can leave an empty list.
        detection.addOnSuccessListener(executor) { value ->
            val labels = (value as? List<*>).orEmpty().filterIsInstance<ImageLabel>()
            // A screenshot label replaces the whole result with the single unscored category.
            val categories = when {
                labels.isEmpty() -> listOf(ObjectCategory.EMPTY)
                labels.any { it.text == "Screenshot" } -> listOf(ObjectCategory.UNSCORED)
                else -> labels.map { ObjectCategory(it.text, it.confidence) }
            }
            callback.result.decodedLatch.countDown()
            callback.storeProcessor.addLabels(filePath, categories)
        }.addOnFailureListener(executor) {
            callback.result.decodedLatch.countDown()
            callback.storeProcessor.addLabels(filePath, listOf(ObjectCategory.EMPTY))
        }
    }
}
