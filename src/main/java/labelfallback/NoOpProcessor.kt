package labelfallback

import android.graphics.Bitmap
import app.imageproc.ImageProcessor
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/** The label processor used when labelling is off: every picture gets no labels. */
class NoOpProcessor(private val executor: Executor) : ImageProcessor {
    override fun processBitmap(mode: Int, bitmap: Bitmap): Task<*> = Tasks.forResult(emptyList<Any>())

    override fun stop() {}

    override fun scaleBitmap(bitmap: Bitmap?): Bitmap? = bitmap

    override fun getExecutor(): Executor = executor

    override fun isReady(): Boolean = false
}
