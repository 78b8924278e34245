/*
 * Launches the given suspend block as a new coroutine in the receiving scope.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.runInCoroutine(block: suspend () -> Unit) {
    launch { block() }
}
