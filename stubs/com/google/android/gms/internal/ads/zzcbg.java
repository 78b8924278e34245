// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** A remote ad callback. */
public interface zzcbg {
    void zzf(int code) throws RemoteException;
}
