/*
 * Encrypts and decrypts strings with a cipher whose transformation, key and IV come from
 * BeautyHelper. Both directions load that config first and build a new Cipher on each call. Data
 * is exchanged as Base64 text over UTF-8 bytes.
 */
package com.renvalio.beautylib.utils

import android.content.Context
import android.util.Base64
import com.renvalio.beautylib.BeautyHelper
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCryptoUtils {

    var cipherTransform: String? = null
    var secretKey: String? = null
    var ivValue: String? = null

    @Throws(Exception::class)
    fun decrypt(context: Context, data: String): String {
        ensureConfigLoaded()
        val encrypted = Base64.decode(data, Base64.DEFAULT)
        val cipher = Cipher.getInstance(cipherTransform.orEmpty())
        // The key and IV are the raw UTF-8 bytes of the configured strings. The key must therefore
        // encode to an AES key length (16, 24 or 32 bytes) and the IV to the length the
        // transformation expects, or init throws.
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(secretKey.orEmpty().toByteArray(StandardCharsets.UTF_8), "AES"),
            IvParameterSpec(ivValue.orEmpty().toByteArray(StandardCharsets.UTF_8))
        )
        return String(cipher.doFinal(encrypted), StandardCharsets.UTF_8)
    }

    @Throws(Exception::class)
    fun encrypt(context: Context, data: String): String {
        ensureConfigLoaded()
        val cipher = Cipher.getInstance(cipherTransform.orEmpty())
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(secretKey.orEmpty().toByteArray(StandardCharsets.UTF_8), "AES"),
            IvParameterSpec(ivValue.orEmpty().toByteArray(StandardCharsets.UTF_8))
        )
        return Base64.encodeToString(cipher.doFinal(data.toByteArray(StandardCharsets.UTF_8)), Base64.DEFAULT)
    }

    /**
     * All three values are reloaded together whenever any one of them is null or empty; once all
     * three are set, later changes in BeautyHelper are not picked up.
     */
    fun ensureConfigLoaded() {
        if (cipherTransform.isNullOrEmpty() || secretKey.isNullOrEmpty() || ivValue.isNullOrEmpty()) {
            cipherTransform = BeautyHelper.cipherTransformation
            secretKey = BeautyHelper.cipherKey
            ivValue = BeautyHelper.cipherIv
        }
    }
}
