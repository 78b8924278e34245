/*
 * Holds one blur background entry: an optional image path and a selection flag that starts as
 * true.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

data class BgBlurItem(val path: String?, var isSelected: Boolean = true)
