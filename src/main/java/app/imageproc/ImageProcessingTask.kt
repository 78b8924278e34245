package app.imageproc

import android.graphics.Bitmap
import app.dispatch.CallbackDispatcher
import app.dispatch9.ActionDispatcher2
import app.detect.ObjectCategory
import com.lanbetec.photo.component.artificial.story.process.processor.DetectCallback
import com.google.android.tools.e_2

class ImageProcessingTask(
    private val processor: ImageProcessor,
    private val mode: Int,
    bitmap: Bitmap?,
    private val filePath: String,
    private val callback: DetectCallback,
) : Runnable {

    private val preprocessed: Bitmap? = processor.scaleBitmap(bitmap)

    override fun run() {
        val prepped = processor.scaleBitmap(preprocessed)
        if (prepped == null) {
            // Falls back to an empty list if reporting the default result fails.
            try {
                val categories = e_2.A(ObjectCategory.EMPTY)
                callback.result.latch.countDown()
                callback.session.onLabelsDetected(filePath, categories)
                return
            } catch (e: Throwable) {
                val categories = emptyList<ObjectCategory>()
                callback.result.latch.countDown()
                callback.session.onLabelsDetected(filePath, categories)
                return
            }
        }

        if (prepped.width < 32 || prepped.height < 32) {
            val categories = e_2.A(ObjectCategory.EMPTY)
            callback.result.latch.countDown()
            callback.session.onLabelsDetected(filePath, categories)
            return
        }

        val detection = processor.processBitmap(mode, prepped)
        val executor = processor.getExecutor()
        val successListener = ActionDispatcher2(this, 3)

        detection.addOnSuccessListener(executor, CallbackDispatcher(successListener, 9))
            .addOnFailureListener(processor.getExecutor(), app.dispatch4.CallbackDispatcher(this, 14))
    }
}
