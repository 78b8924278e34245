/*
 * Coroutine exception handler that discards the thrown exception and its context and only invokes
 * the supplied LockerLazyProvider when an uncaught coroutine failure arrives.
 */
package gallery.photogallery.pictures.vault.album.activity.preview

import gallery.photogallery.pictures.vault.album.activity.locker.LockerLazyProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UnlockExceptionHandler(val onFailure: LockerLazyProvider) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onFailure.invoke()
    }
}
