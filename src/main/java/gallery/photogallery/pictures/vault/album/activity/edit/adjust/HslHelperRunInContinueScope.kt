/*
 * Runs block directly in the caller's coroutine, without a new scope or dispatcher.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runInContinueScope(block: suspend () -> Unit) { block() }
