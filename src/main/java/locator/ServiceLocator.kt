package locator

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** Hidden-string lookup (CommonHelper.decodeString) under the names its callers use. */
class ServiceLocator {
    companion object {
        @JvmStatic fun decode(s: String, key: String): String = CommonHelper.decodeString(s, key)
        @JvmStatic fun lookup(s: String, key: String): String = CommonHelper.decodeString(s, key)
        @JvmStatic fun getString(s: String, key: String): String = CommonHelper.decodeString(s, key)
        @JvmStatic fun resolve(s: String, key: String): String = CommonHelper.decodeString(s, key)
    }
}
