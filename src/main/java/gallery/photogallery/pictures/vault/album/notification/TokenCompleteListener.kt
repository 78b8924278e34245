/*
 * Connects a Play services Task to a suspended coroutine. A successful task resumes the
 * continuation with its result, and any other outcome resumes it normally with an empty string.
 */
package gallery.photogallery.pictures.vault.album.notification

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TokenCompleteListener<TResult>(
    val continuation: CancellableContinuation<Any?>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        // isSuccessful is false for both failure and cancellation, so both give the same empty
        // result.
        if (task.isSuccessful) {
            StoryUtils.logDebug("getToken :===== Successful " + task.result)
            continuation.resume(task.result)
        } else {
            StoryUtils.logDebug("getToken :===== Failure " + task)
            continuation.resume("")
        }
    }
}
