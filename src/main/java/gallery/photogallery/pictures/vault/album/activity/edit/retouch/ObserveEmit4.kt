/*
 * Suspends until the value 4 is emitted on the helper's eventFlow.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

internal suspend fun RetouchLoadingHelper.observeEmit4() = eventFlow.emit(4)
