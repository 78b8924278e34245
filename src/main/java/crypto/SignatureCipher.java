/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key and IV derived from the app's
 * own signing signature. Both encrypt and decrypt call getSignature, hash the result with
 * AppUtils.md5Hex, log that hash, and split it at character 16 into key bytes and IV bytes.
 * getSignature reads the package signatures once and keeps the result in a static cache, so later
 * calls skip the PackageManager. Any failure is recorded through FirebaseUtil and becomes an empty
 * string instead of an exception.
 */
package crypto;

import app.async.AppUtils;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SignatureCipher {
    /**
     * Static cache set by the first successful getSignature call and never cleared; it stays null
     * if the package lookup fails, so the lookup runs again on the next call.
     */
    public static String cachedSignature;

    public static String decrypt(Context context, String cipherText) {
        String signature = getSignature(context);
        String iv = AppUtils.md5Hex(signature);
        AppUtils.INSTANCE.getClass();
        FirebaseUtil.logMessage(iv);
        // The first 16 characters of the signature hash are the AES key, the rest is the IV.
        String sub = iv.substring(0, 16);
        String key = iv.substring(16);
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; AES/CBC needs a 16-byte IV and a 16, 24 or 32-byte
            // key, so init throws unless both halves of the hash encode to valid lengths, and the
            // catch then returns an empty string.
            instance.init(2,
                    new SecretKeySpec(sub.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
            // Input is decoded as standard Base64, and the decrypted bytes become a String in the
            // platform default charset, while encrypt reads its plaintext as UTF-8.
            return new String(instance.doFinal(Base64.decode(cipherText, Base64.DEFAULT)));
        } catch (Exception e) {
            AppUtils.INSTANCE.getClass();
            FirebaseUtil.recordException(e);
        }
        // Reached only after an exception, so callers cannot tell a failure from an empty
        // plaintext.
        return "";
    }

    public static String encrypt(Context context, String plainText) {
        String signature = getSignature(context);
        String iv = AppUtils.md5Hex(signature);
        AppUtils.INSTANCE.getClass();
        FirebaseUtil.logMessage(iv);
        // The first 16 characters of the signature hash are the AES key, the rest is the IV.
        String sub = iv.substring(0, 16);
        String key = iv.substring(16);
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; key and IV are built exactly as in decrypt, so
            // decrypt on the same install reverses this output.
            instance.init(1,
                    new SecretKeySpec(sub.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
            // NO_WRAP keeps the Base64 on one line, which decrypt's DEFAULT decoding also accepts.
            return Base64.encodeToString(
                    instance.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            AppUtils.INSTANCE.getClass();
            FirebaseUtil.recordException(e);
        }
        return "";
    }

    /**
     * Returns the cached value, or on the first call asks PackageManager for the app's signatures
     * with GET_SIGNATURES and stores one as a character string.
     */
    public static String getSignature(Context context) {
        if (cachedSignature == null) {
            try {
                Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                // Each pass overwrites the cache, so with several signers the last one in the
                // array wins.
                for (Signature sig : signatures) {
                    cachedSignature = sig.toCharsString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.INSTANCE.getClass();
                FirebaseUtil.recordException(e);
            }
        }
        return cachedSignature;
    }
}
