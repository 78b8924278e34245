/*
 * Turns any failure that reaches the collage view model's coroutine context into a Failed edit
 * result, tagged with this handler's tag and carrying the exception's message.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import com.lanbetec.photoeditor.PhotoEditor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CollageViewModelExceptionHandler(
	val tag: String, val viewModel: CollageViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

	override fun handleException(context: CoroutineContext, exception: Throwable)
	{
		// A null message becomes an empty string, so the Failed result always carries text.
		val errorMsg = exception.message ?: ""
		viewModel.editResult.setValue(
			PhotoEditor.EditResult.Failed(tag, null, false, errorMsg)
		)
	}
}
