package gallery.photogallery.pictures.vault.album.activity.edit.retouch

/** Hidden-string lookup under the names its callers use; every form is CommonHelper.decodeString. */
object StringLookup {
    @JvmStatic fun decodeString(s: String, key: String): String = CommonHelper.decodeString(s, key)
    @JvmStatic fun decode(s: String, key: String): String = CommonHelper.decodeString(s, key)
    @JvmStatic fun get(s: String, key: String): String = CommonHelper.decodeString(s, key)
    @JvmStatic fun resolve(s: String, key: String): String = CommonHelper.decodeString(s, key)
    @JvmStatic fun lookup(s: String, key: String): String = CommonHelper.decodeString(s, key)
}

typealias StringDecoder = StringLookup
typealias StringCodec = StringLookup
typealias TextCodec = StringLookup
typealias TextDecoder = StringLookup
typealias CommUtils = StringLookup
typealias EncryptUtils = StringLookup

fun decodeString(s: String, key: String): String = CommonHelper.decodeString(s, key)

/** The same lookup in receiver form: the hidden text is the receiver. */
fun String.decodeMessageWithIv(key: String): String = CommonHelper.decodeString(this, key)
