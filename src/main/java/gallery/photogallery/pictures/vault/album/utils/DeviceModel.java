package gallery.photogallery.pictures.vault.album.utils;

import app.dispatch.CallbackAdapter;
import app.media.BitSource;

import android.os.Build;
import android.text.TextUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.Locale;

public final class DeviceModel {
    public final String model;
    public static DeviceModel instance;


    public static DeviceModel parse(BitSource bitSource) {
        bitSource.skip(2);
        int header = bitSource.readByte();
        int profile = header >> 1;
        int level = (bitSource.readByte() >> 3) & 31 | ((header & 1) << 5);
        String prefix;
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
        String value = CallbackAdapter.concat(level, level >= 10 ? "." : ".0",
                new StringBuilder().append(prefix).append(".0").append(profile));
        return new DeviceModel(value);
    }

    public DeviceModel(String value) {
        this.model = value;
    }

    public DeviceModel() {
        String manufacturer = Build.MANUFACTURER;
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
        this.model = TextUtils.equals(CommonHelper.decodeString("",""), manufacturer) ? CommonHelper.decodeString("","") : manufacturer;
    }

}
