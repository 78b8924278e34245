/*
 * Holds process-wide maps that keep insertion order; only entries is visible outside.
 */
package gallery.photogallery.pictures.vault.album.helper

object HelperCache {
    private val extraEntries = LinkedHashMap<String, Any>()

    @JvmField
    val entries = LinkedHashMap<String, Any>()
}
