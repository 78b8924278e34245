// Stand-in for a Google Analytics for Firebase (measurement) internal (minified name; the
// measurement SDK is not on the build's class path): only the members the app's merged task
// app.resource.DispatchRunnable (13) reads. Accepts calls, sends nothing.
package com.google.android.gms.measurement.internal;

/** A measurement task holding its campaign-referrer check q. */
public class zziv {
    public zzr q;
}
