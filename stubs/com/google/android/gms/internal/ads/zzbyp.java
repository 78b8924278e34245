// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/** The SDK's crash reporter: reports are logged, nothing is sent. */
public class zzbyp {
    private static final zzbyp INSTANCE = new zzbyp();

    public static zzbyp zza(Context context) {
        return INSTANCE;
    }

    public void zzh(Throwable throwable, String where) {
        Log.w("Ads", where, throwable);
    }
}
