// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads.
package com.google.android.gms.internal.ads;

/** The SDK's flags the task reads, each with its default (no server sends any other value). */
public final class zzbhe {
    /** The in-app preview server's address: none here. */
    public static final Flag zzfS = new Flag("");
    /** Whether the preview link status is recorded. */
    public static final Flag zzkF = new Flag(Boolean.FALSE);

    private zzbhe() {
    }

    public static final class Flag {
        public final Object defaultValue;

        public Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
