package gallery.photogallery.pictures.vault.album.viewmodel

import app.logging.Logger2

/** Writes its parts, joined, as one debug line (the cache-memory notes of the list loaders). */
object LogHelper {
    @JvmStatic
    fun log(vararg parts: Any?) = Logger2.log(parts.joinToString(""))
}
