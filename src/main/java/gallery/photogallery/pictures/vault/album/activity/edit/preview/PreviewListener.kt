/*
 * Callback a host activity implements to receive the preview overlay's tap.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview

interface PreviewListener {
    fun onCallback()
}
