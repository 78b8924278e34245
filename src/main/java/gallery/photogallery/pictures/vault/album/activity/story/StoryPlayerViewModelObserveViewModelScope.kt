/*
 * Runs the given block directly in the receiver scope, adding no dispatcher or job.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import kotlinx.coroutines.CoroutineScope

 private suspend fun CoroutineScope.observeViewModelScope(block: suspend CoroutineScope.() -> Unit) {
     block()
 }
