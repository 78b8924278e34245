package common

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** The hidden-string lookup (CommonHelper.decodeString) as its Java caller in this package names it. */
object StringCodec {
    @JvmStatic fun decode(s: String, key: String): String = CommonHelper.decodeString(s, key)
}
