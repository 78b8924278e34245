/*
 * Bridges a download listener to a suspended caller. Completion or error resumes the continuation,
 * and safeResume's isActive check ignores any later resume. Every event is also passed along the
 * previous chain, so callers that attached to the same download earlier are notified too.
 */
package app.download

import java.io.File
import kotlinx.coroutines.CancellableContinuation

internal class DownloadCallback(
    private val progressListener: ((Int) -> Unit)?,
    private val continuation: CancellableContinuation<Any?>,
) : DownloadEvents.DownloadListener {

    /** The listener of an earlier caller of the same download, told each event after this one. */
    var previous: DownloadEvents.DownloadListener? = null

    override fun onProgress(progress: Int) {
        progressListener?.invoke(progress)
        // Earlier listeners get progress only if they ask for it.
        previous?.takeIf { it.isProgressEnabled() }?.onProgress(progress)
    }

    override fun isProgressEnabled(): Boolean {
        return progressListener != null || previous?.isProgressEnabled() == true
    }

    override fun onComplete(file: File) {
        ResourceCache.safeResume(continuation, Result.success(file))
        previous?.onComplete(file)
    }

    override fun onError(e: java.lang.Exception?) {
        ResourceCache.safeResume(continuation, Result.failure(e!!))
        previous?.onError(e)
    }
}
