// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the SDK's
// key-value store, kept in the SharedPreferences it is given.
package ads3;

import android.content.SharedPreferences;

public final class KeyValueSink {
    private final SharedPreferences prefs;

    public KeyValueSink(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
