// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads.
package com.google.android.gms.ads.nonagon.signalgeneration;

import java.util.concurrent.Executor;

/** The signal generator: c is the executor its tasks run on. */
public class zzj {
    public Executor c;
}
