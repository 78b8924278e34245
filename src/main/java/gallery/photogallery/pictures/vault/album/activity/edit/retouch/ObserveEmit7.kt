/*
 * Suspends until the value 7 is emitted on the helper's eventFlow.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

internal suspend fun RetouchLoadingHelper.observeEmit7() = eventFlow.emit(7)
