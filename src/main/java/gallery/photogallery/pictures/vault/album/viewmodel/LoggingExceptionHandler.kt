package gallery.photogallery.pictures.vault.album.viewmodel

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.service.ignoreError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

// Hands exceptions from the coroutines it is installed on to the service error handler.
class LoggingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.ignoreError()
        CommonHelper.decode("", "")
        exception.message
    }
}
