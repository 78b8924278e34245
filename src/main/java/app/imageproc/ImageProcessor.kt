/*
 * Contract for scaling a bitmap, starting detection on it as a task, and exposing the result
 * executor.
 */
package app.imageproc

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

interface ImageProcessor {
    fun processBitmap(mode: Int, bitmap: Bitmap): Task<*>
    fun stop()

    fun scaleBitmap(bitmap: Bitmap?): Bitmap?

    fun getExecutor(): Executor

    fun isReady(): Boolean
}
