// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.zzax;
import com.google.android.gms.ads.internal.util.zzs;

public class zzt {
    public static final zzt D = new zzt();

    /** The in-app preview link. */
    public final zzax o = new zzax();
    /** The SDK's Android helpers. */
    public final zzs c = new zzs();
    /** The SDK's state. */
    public final State h = new State();

    public static final class State {
        private final Prefs prefs = new Prefs();

        public Prefs zzo() {
            return prefs;
        }
    }

    /** The SDK's stored values, kept in memory. */
    public static final class Prefs {
        /** The device id linked for in-app preview; "" when none. */
        public String linkedDeviceId = "";

        public void f(String deviceId) {
            linkedDeviceId = deviceId;
        }
    }
}
