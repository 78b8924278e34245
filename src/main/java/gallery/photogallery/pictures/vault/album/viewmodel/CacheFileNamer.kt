package gallery.photogallery.pictures.vault.album.viewmodel

import java.security.MessageDigest

/** Names a cached remote file (kind 23): the md5 of its URL, with the URL's extension kept. */
class CacheFileNamer(val kind: Int) {
    fun fileName(url: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        val name = digest.joinToString("") { "%02x".format(it) }
        val path = url.substringBefore('?').substringAfterLast('/')
        val ext = path.substringAfterLast('.', "")
        return if (ext.isEmpty() || ext.length > 4) name else "$name.$ext"
    }
}
