/*
 * Logs uncaught coroutine exceptions to Android's error log, registered in a coroutine context
 * under whatever key the caller passes in.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.util.Log
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Passing the throwable as the third argument logs its full stack trace too.
        Log.e(CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            exception)
    }
}
