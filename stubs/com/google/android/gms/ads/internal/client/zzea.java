// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads. No ad is ever loaded, so there is no ad manager.
package com.google.android.gms.ads.internal.client;

public class zzea {
    /** The banner's remote ad manager; null while no ad is loaded. */
    public zzbx i;
}
