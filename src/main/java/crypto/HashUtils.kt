package crypto

import java.security.MessageDigest

/** MD5 of a text, as 32 lowercase hex digits: the form the cleaner's rule databases key their rows by. */
object HashUtils {
    @JvmStatic
    fun hash(text: String): String? = md5Hex(text)

    @JvmStatic
    fun md5Hex(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
