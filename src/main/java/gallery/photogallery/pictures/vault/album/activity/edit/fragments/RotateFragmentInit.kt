package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Sends the straightening ruler's moves made by the user to the editor's crop view. */
class RotateFragmentInit2(
    private val fragment: RotateEditFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.rulerView.scaleState.collect { state ->
            val scale = state.scale
            if (state.fromUser && scale != null) {
                fragment.photoEditor?.setScale(scale)
            }
        }
    }
}

/** Shows the crop grid while the straightening ruler scrolls. */
class RotateFragmentInit3(
    private val fragment: RotateEditFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.rulerView.scrollState.collect { scrolling ->
            fragment.photoEditor?.realEditor()?.editorView?.setShowGrid(scrolling)
        }
    }
}
