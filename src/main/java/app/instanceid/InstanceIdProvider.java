/*
 * At construction, resolves a messaging sender id from an app's options. On request, derives a
 * short instance id from an RSA public key stored in the app-id SharedPreferences file. The
 * derivation locks on that preferences object, so callers sharing it run one at a time. It returns
 * null when no key is stored or the key cannot be parsed.
 */
package app.instanceid;

import android.content.SharedPreferences;
import android.util.Base64;

import app.dispatch10.BaseGestureDetector;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class InstanceIdProvider {
    public final SharedPreferences prefs;
    public final String senderId;
    public static final String[] SCOPE_SUFFIXES = {"*", "FCM", "GCM", ""};


    public InstanceIdProvider(BaseGestureDetector firebaseApp) {
        firebaseApp.checkNotDeleted();
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = firebaseApp.context.getSharedPreferences("com.google.android.gms.appid", 0);
        firebaseApp.checkNotDeleted();
        String messagingSenderId = firebaseApp.options.gcmSenderId;
        if (messagingSenderId == null) {
            firebaseApp.checkNotDeleted();
            // applicationId must be non-null on this path, because startsWith is called on it.
            String applicationId = firebaseApp.options.applicationId;
            // Application ids of the form "1:<sender>:..." carry the sender id in their second part.
            if (applicationId.startsWith("1:") || applicationId.startsWith("2:")) {
                // Example: "1:1234:android:abcd" splits into four parts and yields sender "1234",
                // while "1:1234:android" has three parts and yields null. An id without a "1:" or
                // "2:" prefix is used whole.
                String[] parts = applicationId.split(":");
                if (parts.length != 4) {
                    messagingSenderId = null;
                } else {
                    messagingSenderId = parts[1];
                    if (messagingSenderId.isEmpty()) {
                        messagingSenderId = null;
                    }
                }
            } else {
                messagingSenderId = applicationId;
            }
        }
        this.senderId = messagingSenderId;
    }


    // Derives the ID from the SHA-1 hash of the stored public key.
    public final String deriveInstanceId() {
        // All reads and the derivation happen while holding the preferences lock.
        synchronized (prefs) {
            String stored = prefs.getString("|S||P|", null);

            if (stored != null) {
                Key publicKey = null;
                try {
                    // Flag 8 is Base64.URL_SAFE, which matches the alphabet used when encoding
                    // below.
                    byte[] derBytes = Base64.decode(stored, 8);
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(derBytes));
                } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
                    e.toString();
                }

                // Any decode or key-spec failure leaves publicKey null, so the method returns
                // null.
                if (publicKey == null) {
                    return null;
                }

                byte[] hash;
                try {
                    hash = MessageDigest.getInstance("SHA1").digest(publicKey.getEncoded());
                    // Forces the high nibble to 0111: the low nibble plus 112 (0x70) always falls
                    // between 0x70 and 0x7F, so a first byte of 0xA3 becomes 0x73.
                    hash[0] = (byte) ((((hash[0] & 0xF) + 112) & 0xFF));
                } catch (NoSuchAlgorithmException e) {
                    return null;
                }

                // Only the first 8 hash bytes are encoded, with flags 11 (URL_SAFE, NO_WRAP,
                // NO_PADDING). This always gives 11 characters, since 64 bits need ceil(64/6) = 11
                // Base64 digits.
                String base64 = Base64.encodeToString(hash, 0, 8, 11);
                return base64;
            }
        }
        return null; 
    }
}
