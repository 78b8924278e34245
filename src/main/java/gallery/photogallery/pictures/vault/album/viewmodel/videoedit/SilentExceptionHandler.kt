/*
 * Same shape as SilentCoroutineHandler: an empty handleException under the
 * CoroutineExceptionHandler key, so uncaught coroutine exceptions in its context are discarded.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class SilentExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
