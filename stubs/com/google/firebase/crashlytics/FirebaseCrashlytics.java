// Stand-in for Firebase Crashlytics: accepts the app's logs, keys and exceptions and reports nothing
// anywhere (they go to logcat only).
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(@NonNull String message) {
        Log.d(TAG, message);
    }

    public void recordException(@NonNull Throwable throwable) {
        Log.w(TAG, "recorded exception", throwable);
    }

    public void setUserId(@NonNull String identifier) {
        Log.d(TAG, "user id " + identifier);
    }

    public void setCustomKey(@NonNull String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public void setCustomKey(@NonNull String key, boolean value) {
        Log.d(TAG, key + "=" + value);
    }

    public void setCustomKey(@NonNull String key, long value) {
        Log.d(TAG, key + "=" + value);
    }

    /**
     * The flag is only logged and changes nothing, unlike Crashlytics, which stores it and turns
     * collection on or off.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.d(TAG, "collection " + enabled);
    }
}
