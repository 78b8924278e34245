/*
 * A coroutine exception handler that is registered under a key the caller supplies and silently
 * drops every exception it receives.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is passed straight to the base element, so this handler replaces any element already
 * stored under that key in a context.
 */
class ExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Exceptions are ignored.
    }
}
