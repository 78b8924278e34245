@file:JvmName("CoroutineStarter")

package coroutine

import dispatch.Dispatching
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.DispatchException

/**
 * Creates a coroutine from [block] with [receiver], intercepts it and resumes it with [Unit].
 * A failure, unwrapped from [DispatchException], is passed to [completion] and rethrown.
 */
fun <R, T> startCoroutine(
    block: (R, Continuation<T>) -> Any?,
    receiver: R,
    completion: Continuation<T>
) {
    try {
        Dispatching.resumeCancellable(
            Result.success(Unit),
            CommonHelper.intercept(CommonHelper.createCoroutineFrom(block, receiver, completion))
        )
    } catch (exception: Throwable) {
        val reported = if (exception is DispatchException) exception.cause else exception
        completion.resumeWith(Result.failure(reported))
        throw reported
    }
}
