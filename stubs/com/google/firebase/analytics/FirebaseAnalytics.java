// Stand-in for Firebase Analytics: accepts the app's events and properties and sends nothing anywhere
// (logged to logcat only). With no analytics backend there is no app-instance id: the task gives null.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(@NonNull String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void setUserProperty(@NonNull String name, String value) {
        Log.d(TAG, "user property " + name + "=" + value);
    }

    @NonNull
    public Task<String> getAppInstanceId() {
        return Tasks.forResult(null);
    }
}
