/*
 * Builds a short string value in one of two ways and keeps it in the single final model field. The
 * static parse reads two header bytes from a byte buffer, splits them into a profile and a level,
 * and formats them as text, returning null for unaccepted profiles. The no-argument constructor
 * takes the manufacturer name from build properties, falls back to the brand, lowercases it and
 * applies a few substitutions.
 */
package gallery.photogallery.pictures.vault.album.utils;

import androidx.media3.common.util.ParsableByteArray;

import android.os.Build;
import android.text.TextUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.Locale;

public final class DeviceModel {
    public final String model;
    public static DeviceModel instance;


    /**
     * Skips two bytes, then takes the profile from the top seven bits of the next byte; the level
     * is bits 3–7 of the following byte, with the header's low bit as bit 5. Example: header 0x0B
     * gives profile 5 and adds 32; next byte 0x18 shifted right three is 3, so the level is 35.
     */
    public static DeviceModel parse(ParsableByteArray bitSource) {
        bitSource.skipBytes(2);
        int header = bitSource.readUnsignedByte();
        int profile = header >> 1;
        int level = (bitSource.readUnsignedByte() >> 3) & 31 | ((header & 1) << 5);
        String prefix;
        // Only profiles 4, 5, 7, 8 and 9 are accepted, and each one gets an empty prefix; any
        // other profile returns null.
        if (profile != 4 && profile != 5 && profile != 7) {
            if (profile == 8) {
                prefix = "";
            } else {
                if (profile != 9) {
                    return null;
                }
                prefix = "";
            }
        } else {
            prefix = "";
        }
        // The profile always gets a leading ".0", and the level is zero-padded below 10: profile
        // 5, level 35 gives ".05.35", and level 7 gives ".05.07".
        String value = new StringBuilder().append(prefix).append(".0").append(profile)
                .append(level >= 10 ? "." : ".0").append(level).toString();
        return new DeviceModel(value);
    }

    public DeviceModel(String value) {
        this.model = value;
    }

    public DeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        // When MANUFACTURER matches the decoded value, BRAND is used instead.
        if (TextUtils.equals(CommonHelper.decodeString("",""), manufacturer)) {
            manufacturer = Build.BRAND;
        }
        if (manufacturer == null) {
            manufacturer = "";
        } else {
            manufacturer = manufacturer.toLowerCase(Locale.ENGLISH);
        }
        if (TextUtils.equals(CommonHelper.decodeString("",""), manufacturer)) {
            manufacturer = CommonHelper.decodeString("","");
        }
        // A null manufacturer has become "" by this point, so the comparisons here see only
        // lowercase or empty text.
        this.model = TextUtils.equals(CommonHelper.decodeString("",""), manufacturer) ? CommonHelper.decodeString("","") : manufacturer;
    }

}
