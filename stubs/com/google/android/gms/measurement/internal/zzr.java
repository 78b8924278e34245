// Stand-in for a Google Analytics for Firebase (measurement) internal (minified name; the
// measurement SDK is not on the build's class path): only the members the app's merged task
// app.resource.DispatchRunnable (13) reads. Accepts calls, sends nothing.
package com.google.android.gms.measurement.internal;

/**
 * The cached campaign-referrer check of the measurement service a. No install referrer is ever
 * read here, so the check never applies.
 */
public class zzr {
    public zzhj a;

    /** Whether the cached referrer is to be logged. */
    public boolean b() {
        return false;
    }

    /** Whether the cache has expired. */
    public boolean c() {
        return false;
    }
}
