/*
 * Coroutine exception handler that drops every exception it receives, so uncaught failures in
 * coroutines using it never reach the default handler.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CheckedExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
