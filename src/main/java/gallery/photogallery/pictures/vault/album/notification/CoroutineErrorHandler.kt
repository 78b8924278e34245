/*
 * Acts as a coroutine exception handler: each uncaught exception is passed to ignoreError, then
 * its message is written to the debug log and to the Firebase log.
 */
package gallery.photogallery.pictures.vault.album.notification

import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.service.ignoreError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The key comes from the caller, so coroutines look this element up as their exception handler
 * only when it is built with CoroutineExceptionHandler.Key.
 */
class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.ignoreError()
        // A null message is concatenated as the text "null".
        StoryUtils.logDebug("onMessageReceived fail: " + exception.message)
        FirebaseUtil.logMessage("pushMessaging fail: " + exception.message)
    }

}
