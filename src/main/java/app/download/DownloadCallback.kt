package app.download

import java.io.File
import kotlinx.coroutines.CancellableContinuation

internal class DownloadCallback(
    private val progressListener: ((Int) -> Unit)?,
    private val continuation: CancellableContinuation<Any?>,
) : DownloadEvents.DownloadListener {

    override fun onProgress(progress: Int) {
        progressListener?.invoke(progress)
    }

    override fun isProgressEnabled(): Boolean {
        return progressListener != null
    }

    /**
     * Resumption goes through safeResume, so completion after cancellation is ignored.
     */
    override fun onComplete(file: File) {
        ResourceCache.safeResume(continuation, Result.success(file))
    }

    /**
     * Expects a non-null exception.
     */
    override fun onError(e: java.lang.Exception?) {
        ResourceCache.safeResume(continuation, Result.failure(e!!))
    }
}
