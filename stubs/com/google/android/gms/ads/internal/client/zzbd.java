// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbhe;

public class zzbd {
    public static final zzbd e = new zzbd();

    /** The SDK's flags: no server sends any, so each reads as its default. */
    public final Flags c = new Flags();

    public static final class Flags {
        public Object zzd(zzbhe.Flag flag) {
            return flag.defaultValue;
        }
    }
}
