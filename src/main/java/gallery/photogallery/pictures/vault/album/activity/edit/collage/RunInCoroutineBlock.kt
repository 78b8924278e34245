/*
 * Calls the suspend block inline in the current coroutine, without launching a new one.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import kotlinx.coroutines.CoroutineScope

suspend inline fun CoroutineScope.runInCoroutineBlock(block: suspend () -> Unit) {
    block()
}
