package gl

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** The hidden-string lookup (CommonHelper.decodeString) as its Java callers in this package name it. */
object StringDecoder {
    @JvmStatic fun decode(s: String, key: String): String = CommonHelper.decodeString(s, key)
}
