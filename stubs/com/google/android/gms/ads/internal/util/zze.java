// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads.
package com.google.android.gms.ads.internal.util;

public final class zze {
    /** The SDK's log level marker. */
    public static int b;

    private zze() {
    }
}
