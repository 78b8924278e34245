/*
 * Reports a failed disk and database comparison from inside coroutines. When an uncaught exception
 * reaches it, it logs the exception and records it with Crashlytics, then calls the callback with
 * false.
 */
package gallery.photogallery.pictures.vault.album.dataUtil

import app.dispatch7.TaskRunner2
import app.logging.Logger2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Registers under the CoroutineExceptionHandler key, so coroutines given this element send
 * uncaught exceptions to handleException.
 */
class CompareExceptionHandler(val callback: TaskRunner2) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val tag =
            CommonHelper.decodeString("", "")
        Logger2.errorTag(tag, "compare disk and room failed by: $exception")
        @Suppress("DEPRECATION")
        FirebaseCrashlytics.getInstance()
            .recordException(exception)
        // The false argument is the only failure signal the caller receives.
        callback(false)
    }
}
