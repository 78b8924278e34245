// Stand-in for a Google Analytics for Firebase (measurement) internal (minified name; the
// measurement SDK is not on the build's class path): only the members the app's merged task
// app.resource.DispatchRunnable (13) reads. Accepts calls, sends nothing.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** The measurement log. */
public class zzfw {
    /** Its verbose level. */
    public final Level h = new Level();

    public static final class Level {
        public void b(String message) {
            Log.v("FA", message);
        }
    }
}
