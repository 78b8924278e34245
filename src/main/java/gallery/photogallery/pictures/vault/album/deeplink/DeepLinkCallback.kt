/*
 * Single-method callback that receives a resolved file path, or null.
 */
package gallery.photogallery.pictures.vault.album.deeplink

fun interface DeepLinkCallback {
    fun onResult(path: String?)
}
