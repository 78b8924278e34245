/*
 * Base class for asynchronous image processing. processBitmap wraps the bitmap and its int in a
 * BitmapHolder and hands it to the subclass's processImageProxy. The resulting Task's success or
 * failure is then routed to onSuccess or onFailure, run on the given executor.
 */
package vision

import android.content.Context
import android.graphics.Bitmap
import app.bitmap.BitmapHolder
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/**
 * The JvmName annotation exposes the executor's getter to Java as getTaskExecutor.
 */
abstract class BitmapProcessor<T>(val mContext: Context,@get:JvmName("getTaskExecutor") val executor: Executor){

    fun processBitmap(
        image: Int, bitmap: Bitmap
    ): Task<T> {
        val holder = BitmapHolder(bitmap, image)
        return processImageProxy(holder)
            .addOnSuccessListener(
               executor , OnSuccessListener { t ->
                onSuccess(t)
            })
            .addOnFailureListener(executor, OnFailureListener { e: Exception ->
                onFailure(e)
            })
    }

    protected abstract fun processImageProxy(
        image: BitmapHolder
    ): Task<T>

    protected abstract fun onSuccess(
        results: T
    )

    protected abstract fun onFailure(
        e: Exception
    )
}
