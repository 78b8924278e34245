/*
 * Suspends the calling coroutine for 500 ms without blocking its thread.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import kotlinx.coroutines.delay

internal suspend fun awaitFitModeSettle() {
    delay(500L)
}
