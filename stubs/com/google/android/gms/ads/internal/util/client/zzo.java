// Stand-in for a Google Mobile Ads SDK internal logger (play-services-ads is not on the build's
// class path): app.editor.SwitchRunnable and app.resource.DispatchRunnable log through it.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzo {
    private zzo() {
    }

    /** Logs that a remote call failed, at the given android.util.Log priority. */
    public static void h(int priority) {
        Log.println(priority, "Ads", "Could not call remote method.");
    }

    /** Logs an error with its cause. */
    public static void g(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    /** Logs an information message. */
    public static void a(String message) {
        Log.i("Ads", message);
    }
}
