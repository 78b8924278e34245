/*
 * Two coroutine bodies, each collecting one flow of the fragment's ruler until cancelled: one
 * feeds user-made scale values to the horizontal or vertical perspective, the other turns the
 * editor's grid on and off with scrolling.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Sends the perspective ruler's moves made by the user to the perspective of the selected tab. */
class PerspectiveFragmentInit2(
    private val fragment: PerspectiveEditFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.rulerView.scaleState.collect { state ->
            val scale = state.scale
            // Values not made by the user, or with no scale, are dropped, so setting the ruler
            // from code leaves the perspective alone.
            if (state.fromUser && scale != null) {
                // The tab is checked at each value, so switching tabs sends later moves to the
                // other axis.
                if (fragment.binding.horizontalTab.isSelected) {
                    fragment.photoEditor?.setHorizontalPerspective(scale)
                } else {
                    fragment.photoEditor?.setVerticalPerspective(scale)
                }
            }
        }
    }
}

/** Shows the crop grid while the perspective ruler scrolls. */
class PerspectiveFragmentInit3(
    private val fragment: PerspectiveEditFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.rulerView.scrollState.collect { scrolling ->
            fragment.photoEditor?.realEditor()?.editorView?.setShowGrid(scrolling)
        }
    }
}
