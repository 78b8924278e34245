/*
 * Flushes the photo editor's pending state, then hides the filter panel.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

internal suspend fun EditorCollageActivity.flushAndHideFilterPanel() {
    photoEditor.flush()
    hideFilterPanel()
}
