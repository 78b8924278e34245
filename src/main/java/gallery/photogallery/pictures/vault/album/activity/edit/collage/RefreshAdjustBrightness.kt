/*
 * Calls refreshBrightness on the activity's adjustRVHelper, from a coroutine.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

suspend inline fun refreshAdjustBrightness(activity: EditorCollageActivity) {
    activity.adjustRVHelper.refreshBrightness()
}
