/*
 * Handles uncaught coroutine exceptions for the collage editor. Each exception is recorded through
 * FirebaseUtil as a CollageException that carries the original message. Save-failure recovery is
 * then scheduled on the main thread in the activity's lifecycle scope.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import gallery.photogallery.pictures.vault.album.utils.CollageException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollageExceptionHandler(private val activity: EditorCollageActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FirebaseUtil.recordException(
            CollageException(
                "CollageSaveFailure,catch by handler, message: " + exception.message
            )
        )
        // Recovery touches views, so it runs on Main; lifecycleScope drops it once the activity is
        // destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.recoverFromSaveFailure()
        }
    }
}
