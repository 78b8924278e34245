/*
 * Forwards to CurveHelper.updateToneCurveValue as a private inline suspending extension.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

private suspend inline fun CurveHelper.init3101() {
    updateToneCurveValue()
}
