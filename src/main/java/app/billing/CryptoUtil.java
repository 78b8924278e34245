/*
 * Encrypts and decrypts strings with AES-128 in CBC mode, deriving the key and IV from this app's
 * signing certificate, so builds signed with another certificate derive a different secret.
 * getSigningKey reads the certificate text once and caches it in a static field. md5Hex turns that
 * text into 32 hex characters, which encrypt and decrypt split into two 16-byte halves. Failures
 * inside the cipher are reported and turn into an empty string.
 */
package app.billing;

import app.util4.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {

    /**
     * Cached certificate text; it stays null until getSigningKey succeeds and is queried again
     * while it remains null.
     */
    public static String signingKey;

    public static String encrypt(Context context, String data) {
        // Key and IV are the two halves of the MD5 hex of the signing certificate
        String secret = md5Hex(getSigningKey(context));
        // Each half holds 16 ASCII hex characters, so the key is 16 bytes, which selects AES-128.
        String skey = secret.substring(0, 16);
        String siv = secret.substring(16);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(skey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(siv.getBytes(StandardCharsets.UTF_8)));
            byte[] result = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line so it can be URL-encoded into a single form
            // field.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
        }
        return "";
    }

    public static String decrypt(Context context, String data) {
        // Derives the same key and IV as encrypt; with a null signing key, md5Hex throws a
        // NullPointerException outside the try, and it reaches the caller.
        String secret = md5Hex(getSigningKey(context));
        String skey = secret.substring(0, 16);
        String siv = secret.substring(16);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(skey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(siv.getBytes(StandardCharsets.UTF_8)));
            byte[] result = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            // The plaintext bytes are decoded with the platform default charset.
            return new String(result);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
        }
        return "";
    }

    /** The lower-case hex MD5 of [text]'s UTF-8 bytes. */
    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The & 0xf masks undo sign extension: byte 0xA3 (-93) gives nibbles 10 and 3,
                // appended as 'a' then '3'.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need not handle a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String getSigningKey(Context context) {
        if (signingKey == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                @SuppressLint("PackageManagerGetSignatures")
                PackageInfo packageInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                // When several signatures are present, each assignment overwrites the previous
                // one, so the last is cached.
                for (Signature signature : signatures) {
                    signingKey = signature.toCharsString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // On lookup failure signingKey stays null, and the next call tries again.
                AppUtils.getInstance().reportError(e);
            }
        }
        return signingKey;
    }
}
