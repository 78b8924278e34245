/*
 * Works as a coroutine exception handler under whatever context key the caller supplies. It passes
 * every uncaught exception it receives to GLog's fatal logging.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.ga.editor.basecommon.baseUtil.GLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GuideExceptionHandler(key: CoroutineContext.Key<*>) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        GLog.logFatal(exception)
    }
}
