/*
 * Produces a per-install device identifier that is computed once and then served from memory or
 * storage. getDeviceId first checks the in-process AtomicReference and then the MMKV store under
 * prefKey. Only when both are empty does it build a new id from a secure-settings value, the build
 * serial and a UUID derived from Build field lengths. It digests that combination into uppercase
 * hex, and falls back to a random UUID when the result is empty. The empty string in
 * cachedDeviceId means "not yet set", and compareAndSet against it lets the first thread's value
 * win, so concurrent callers get the same id.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import prefs.PreferenceStore;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class DeviceIdUtil {
    /**
     * Key under which a newly generated id is persisted in the MMKV store.
     */
    public static final String prefKey = CommonHelper.decodeString("", "");
    /**
     * Starts as the empty literal. The loops below compare get() against "" by reference, which
     * matches this initial value.
     */
    public static final AtomicReference<String> cachedDeviceId = new AtomicReference<>("");

    public static String getDeviceId(Context context) {
        String cached = cachedDeviceId.get();
        // Fast path: once set, the id never changes for the life of the process.
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        MMKV mmkv = PreferenceStore.getPrefs();
        String stored = mmkv.decodeString(prefKey, "");
        // An empty stored value means no id was ever persisted, so a new one is generated.
        if (TextUtils.isEmpty(stored)) {
            String deviceId = "";
            String serial = "";
            String deviceId2 = "";
            StringBuilder sb = new StringBuilder();
            // Combine the secure setting, the serial and a build-derived UUID, then digest them
            try {
                // Each source is read in its own try block, so a failure leaves only that part
                // empty while the others still contribute.
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        CommonHelper.decodeString("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                serial = Build.SERIAL;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String prefix = CommonHelper.decodeString("", "");
                String buildSerial = Build.SERIAL;

                // The prefix is followed by eight digits, each the length of a Build field mod 10.
                // For example, a seven-character BRAND gives 7 and a twelve-character serial gives
                // 2.
                String concat = prefix + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                        + (Build.DEVICE.length() % 10) + (Build.HARDWARE.length() % 10)
                        + (Build.ID.length() % 10) + (Build.MODEL.length() % 10)
                        + (Build.PRODUCT.length() % 10) + (buildSerial.length() % 10);
                // The concat hash becomes the most significant 64 bits and the serial hash the
                // least significant. Both int hashes are sign-extended to long.
                UUID uuid = new UUID(concat.hashCode(), ((long) buildSerial.hashCode()));
                deviceId2 = uuid.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removes every occurrence of a decoded substring from the UUID text.
            deviceId2 = deviceId2.replace(CommonHelper.decodeString("", ""), "");
            // Only non-empty parts are appended, and each of the first two is followed by a
            // decoded separator. If all three parts are empty, sb stays empty and no digest is
            // attempted.
            if (deviceId != null && deviceId.length() > 0) {
                sb.append(deviceId).append(CommonHelper.decodeString("", ""));
            }
            if (serial != null && serial.length() > 0) {
                sb.append(serial).append(CommonHelper.decodeString("", ""));
            }
            if (deviceId2 != null && deviceId2.length() > 0) {
                sb.append(deviceId2);
            }
            String result = null;
            if (sb.length() > 0) {
                try {
                    String input = sb.toString();
                    byte[] digestBytes;
                    try {
                        // The algorithm name and the charset are both decoded at run time. If
                        // either lookup fails, digestBytes is empty, result ends up as "", and the
                        // random fallback below takes over.
                        MessageDigest digest = MessageDigest.getInstance(CommonHelper.decodeString("", ""));
                        digest.reset();
                        digest.update(input.getBytes(CommonHelper.decodeString("", "")));
                        digestBytes = digest.digest();
                    } catch (Exception e) {
                        digestBytes = "".getBytes();
                    }
                    StringBuilder hexString = new StringBuilder();
                    for (int i = 0; i < digestBytes.length; i++) {
                        // Masking with 255 maps signed bytes into 0–255. For example, byte -1
                        // becomes 255, giving "ff" rather than "ffffffff". Single-digit results
                        // such as 10 ("a") get a decoded pad in front.
                        String hex = Integer.toHexString(digestBytes[i] & 255);
                        if (hex.length() == 1) {
                            hexString.append(CommonHelper.decodeString("", ""));
                        }
                        hexString.append(hex);
                    }
                    // Uppercasing with a fixed locale keeps the result independent of the device's
                    // locale setting.
                    result = hexString.toString().toUpperCase(Locale.CHINA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Fallback random id, with the same decoded substring removed. Persisting it below
            // keeps it stable across launches.
            if (result == null || result.length() <= 0) {
                result = UUID.randomUUID().toString().replace(CommonHelper.decodeString("", ""), "");
            }
            // Publish and persist the id only if no other thread has set one first
            do {
                if (cachedDeviceId.compareAndSet("", result)) {
                    PreferenceStore.put(result, prefKey);
                    break;
                }
            } while (cachedDeviceId.get() == "");
        } else {
            // The stored id is published the same way, without rewriting it to storage.
            while (!cachedDeviceId.compareAndSet("", stored) && cachedDeviceId.get() == "") {
            }
        }
        return cachedDeviceId.get();
    }
}
