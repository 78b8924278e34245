// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

/** An in-app preview request: the context, the linked device id and the ad unit. */
public class zzat {
    public Context a;
    public String d;
    public String e;
    /** The debug gesture's state (4: a menu item was picked). */
    public int g;

    /** Would show the debug menu again: no ad is shown, so nothing opens. */
    public void b() {
    }
}
