/*
 * Coroutine exception handler that ignores the exception and its context and simply invokes the
 * given ActionRunner whenever an uncaught failure reaches it.
 */
package gallery.photogallery.pictures.vault.album.activity.preview

import app.dispatch9.ActionRunner
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LaunchExceptionHandler(val onFailure: ActionRunner) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onFailure.invoke()
    }
}
