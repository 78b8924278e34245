/*
 * Thin wrappers over platform calls that take a class token. The typed Intent extra lookups yield
 * null when the key is absent or holds another class, and the ImageReader builder is created first
 * and then given its format.
 */
package app.util3;

import android.content.Intent;
import android.media.ImageReader;

import com.lanbetec.photoeditor.lookup.LookupFilter;
import com.lanbetec.photoeditor.step.EditType;

import device.DeviceInfo;

import java.io.Serializable;

public final class IntentHelper {
    public static ImageReader.Builder createImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static Serializable getEditTypeExtra(Intent intent, String str) {
        return intent.getSerializableExtra(str, EditType.class);
    }

    public static Object getInfoExtra(Intent intent) {
        return intent.getParcelableExtra("info", DeviceInfo.class);
    }

    // 34 is ImageFormat.PRIVATE
    public static void setPrivateImageFormat(ImageReader.Builder builder) {
        builder.setImageFormat(34);
    }

    public static Serializable invoke(Intent intent, String str) {
        return intent.getSerializableExtra(str, LookupFilter.class);
    }
}
