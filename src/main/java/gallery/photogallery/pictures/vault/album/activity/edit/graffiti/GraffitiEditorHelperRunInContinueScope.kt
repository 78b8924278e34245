/*
 * Launches the suspending block as a new coroutine in the receiver scope and returns at once.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.runInContinueScope(block: suspend () -> Unit) {
    launch { block() }
}
