/*
 * Static map from path to Typeface; getTypeface returns the stored entry, or null when none
 * exists.
 */
package app.theme;

import android.graphics.Typeface;

import java.util.HashMap;

public final class TypefaceCache {
    public static final HashMap entries = new HashMap<>();
    public static int version = 0;

    public static Typeface getTypeface(String path) {
        return (Typeface) entries.get(path);
    }
}
