// Stand-in for a Google Mobile Ads SDK internal logger (play-services-ads is not on the build's
// class path): app.editor.SwitchRunnable reports a failed listener call through it.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzo {
    private zzo() {
    }

    /** Logs that a remote call failed, at the given android.util.Log priority. */
    public static void h(int priority) {
        Log.println(priority, "Ads", "Could not call remote method.");
    }
}
