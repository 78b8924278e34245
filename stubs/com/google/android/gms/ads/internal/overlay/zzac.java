// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads. No overlay is ever shown.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;

public class zzac {
    /** The overlay's activity. */
    public Activity b;
    /** Whether the activity is to be finished. */
    public boolean g;
}
