// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt): the holder of an ad listener that app.editor.SwitchRunnable (kind 1)
// tells of a failed load. Ads never fill here.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public class zzfk {
    /** The remote ad listener; null until one is set. */
    public Listener a;

    public interface Listener {
        void zzc(int errorCode) throws RemoteException;
    }
}
