/*
 * Runs the given suspend block directly, in the caller's coroutine.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runContinueScopeBlock(block: suspend () -> Unit) {
    block()
}
