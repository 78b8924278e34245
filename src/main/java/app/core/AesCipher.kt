/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and returns the encrypted side as Base64
 * text. The key and IV come from a digest of the app's signing signature, which is read once and
 * kept in cachedSignature. The preference "switch_release_fcm" picks the path. When it is set,
 * encrypt and decrypt use the cipher from createCipherPair, and createCipherPair uses an empty key
 * and IV pair. When it is not set, encrypt and decrypt hand the work to SignatureCipher, and
 * createCipherPair builds its key and IV from the signature.
 */
package app.core

import android.app.Application
import android.content.pm.PackageManager
import android.util.Base64
import app.base.BaseApplication
import config.PreferenceStore
import crypto.SignatureCipher
import phone.cleaner.cache.junk.app.ErrorLogger
import app.util8.AppUtils
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

// AES/CBC 加密
object AesCipher {

    /**
     * Holds the signing signature as a chars string. It stays null until a lookup succeeds, so a
     * failed lookup is tried again on the next call.
     */
    @JvmField
    var cachedSignature: String? = null

    // 创建 key/iv 对 + Cipher
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns a newly initialised Cipher for the given Cipher mode, together with the key and IV
     * strings it used. The only state shared between calls is cachedSignature.
     */
    fun createCipherPair(mode: Int): Pair<Cipher, Pair<String, String>> {
        val pair: Pair<String, String> = if (PreferenceStore.getBoolean("switch_release_fcm")) {
            Pair("", "")
        } else {
            val context = BaseApplication.getInstance()
            if (cachedSignature == null) {
                try {
                    val packageManager = context.packageManager
                    val packageInfo =
                        packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                    val signatures = packageInfo.signatures
                    if (signatures != null) {
                        for (i in signatures.indices) {
                            val signature = signatures[i]
                            // Each pass overwrites the cached value, so when the package has
                            // several signatures only the last one is kept.
                            cachedSignature = signature.toCharsString()
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // On NameNotFoundException the error is logged and cachedSignature stays null.
                    // The digest below is then taken of an empty string.
                    ErrorLogger.getInstance()
                    ErrorLogger.logException(e)
                }
            }
            // 签名摘要的前 16 位作 key，其余作 iv
            val signature: String = AppUtils.md5Hex(cachedSignature ?: "")!!
            val key = signature.substring(0, 16)
            val iv = signature.substring(16)
            Pair(key, iv)
        }
        val key = pair.first
        val iv = pair.second
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secretKeySpec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
        val ivSpec = IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
        // Passing any mode other than ENCRYPT_MODE or DECRYPT_MODE gives a cipher that doFinal
        // below is not meant for.
        cipher.init(mode, secretKeySpec, ivSpec)
        return Pair(cipher, pair)
    }

    @JvmStatic
    fun decrypt(application: Application?, input: String?): String {
        return if (PreferenceStore.getBoolean("switch_release_fcm")) {
            var result = ""
            try {
                // The input is decoded as Base64 without line breaks before it is decrypted. Bad
                // Base64, a wrong key or bad padding are all caught below, and an empty string is
                // returned.
                result = String(
                    createCipherPair(Cipher.DECRYPT_MODE).first.doFinal(
                        Base64.decode(input, Base64.NO_WRAP)
                    ), StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                ErrorLogger.getInstance()
                ErrorLogger.logException(e)
            }
            result
        } else {
            SignatureCipher.decrypt(BaseApplication.getInstance(), input)
        }
    }

    /**
     * 加密并输出 Base64 字符串
     */
    @JvmStatic
    fun encrypt(application: Application?, plaintext: String): String {
        return if (PreferenceStore.getBoolean("switch_release_fcm")) {
            var result = ""
            try {
                // The UTF-8 bytes of the text are encrypted and encoded with NO_WRAP, so the
                // output has no line breaks. If any step throws, the method returns an empty
                // string.
                result = Base64.encodeToString(
                    createCipherPair(Cipher.ENCRYPT_MODE).first.doFinal(
                        plaintext.toByteArray(
                            StandardCharsets.UTF_8
                        )
                    ), Base64.NO_WRAP
                )
            } catch (e: Exception) {
                ErrorLogger.getInstance()
                ErrorLogger.logException(e)
            }
            return result
        } else {
            SignatureCipher.encrypt(BaseApplication.getInstance(), plaintext)
        }
    }
}
