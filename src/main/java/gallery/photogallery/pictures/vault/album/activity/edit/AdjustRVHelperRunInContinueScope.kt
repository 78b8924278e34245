/*
 * Launches a suspend block on the helper's continueScope without waiting for it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import kotlinx.coroutines.launch

internal fun AdjustRVHelper.runInContinueScope(block: suspend () -> Unit) {
    continueScope.launch {
        block()
    }
}
