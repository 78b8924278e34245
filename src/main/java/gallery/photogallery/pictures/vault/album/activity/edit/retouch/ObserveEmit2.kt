/*
 * Suspends until the value 2 is emitted on the helper's eventFlow.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

internal suspend fun RetouchLoadingHelper.observeEmit2() = eventFlow.emit(2)
