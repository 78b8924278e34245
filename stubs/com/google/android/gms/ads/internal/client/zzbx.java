// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

/** A banner's remote ad manager. */
public interface zzbx {
    /** Resumes the ad. */
    void zzg() throws RemoteException;
}
