/*
 * Collects the history state flow in the continue scope; collectLatest cancels an unfinished apply
 * when a newer state arrives.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import kotlinx.coroutines.flow.collectLatest

fun EraserHelper.observeStepState() {
    runInContinueScope {
        history.state.collectLatest {
            applyStepState(it)
        }
    }
}
