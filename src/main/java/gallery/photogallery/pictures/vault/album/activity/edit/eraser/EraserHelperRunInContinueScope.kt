/*
 * Launches the block as a new coroutine in continueScope and returns without waiting.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import kotlinx.coroutines.launch

fun EraserHelper.runInContinueScope(block: suspend () -> Unit) {
    continueScope.launch {
        block()
    }
}
