/*
 * Registers under the CoroutineExceptionHandler key, so adding it to a coroutine context replaces
 * default uncaught-exception handling with an empty body that drops the exception unlogged.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Silent coroutine exception handler that ignores every exception
 */
internal class SilentCoroutineHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
