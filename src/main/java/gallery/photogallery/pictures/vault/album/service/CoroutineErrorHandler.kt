/*
 * An exception handler that logs any uncaught exception from its coroutine through
 * logErrorTagWithThrowable, with a tag and message from CommonHelper.decode.
 */
package gallery.photogallery.pictures.vault.album.service

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.logErrorTagWithThrowable

/**
 * Callers pass CoroutineExceptionHandler as the key, so the coroutine context finds this element
 * as its exception handler.
 */
class CoroutineErrorHandler(
    key: CoroutineContext.Key<*>
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CommonHelper.decode("", "").logErrorTagWithThrowable(CommonHelper.decode("", ""), exception)
    }
}
