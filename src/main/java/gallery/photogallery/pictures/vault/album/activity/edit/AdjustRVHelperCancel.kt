/*
 * Restores the editor's properties from lastPartMap, then emits a Canceled adjust result.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

internal suspend fun AdjustRVHelper.cancelPending() {
    photoEditor.applyProperties(lastPartMap)
    adjustFlow.tryEmit(AdjustResult.Canceled)
}
