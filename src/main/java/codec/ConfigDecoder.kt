package codec

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** Hidden config values go through the same lookup as the app's other hidden strings. */
object ConfigDecoder {
    @JvmStatic fun decode(s: String): String = CommonHelper.decodeString(s, "")
}
