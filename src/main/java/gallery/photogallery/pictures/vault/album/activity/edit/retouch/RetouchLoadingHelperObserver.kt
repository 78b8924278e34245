/*
 * Adds a suspend extension that emits the initial event to eventFlow.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

internal suspend fun RetouchLoadingHelper.emitInitialEvent() {
    eventFlow.emit(1)
}
