// Stand-in for a Google Analytics for Firebase (measurement) internal (minified name; the
// measurement SDK is not on the build's class path): only the members the app's merged task
// app.resource.DispatchRunnable (13) reads. Accepts calls, sends nothing.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** The measurement service: its scheduler, stored values, event logger and log. */
public class zzhj {
    public final zzhc j = new zzhc();
    public final Prefs h = new Prefs();
    public final Events p = new Events();
    public final zzfw i = new zzfw();

    /** Checks that a component is present. */
    public static void d(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void b(Prefs prefs) {
        d(prefs);
    }

    public static void c(Events events) {
        d(events);
    }

    /** The stored values, kept in memory: y the campaign referrer, z its time in milliseconds. */
    public static final class Prefs {
        public final StringPref y = new StringPref();
        public final LongPref z = new LongPref();
    }

    public static final class StringPref {
        private String value;

        public String a() {
            return value;
        }

        public void b(String value) {
            this.value = value;
        }
    }

    public static final class LongPref {
        private long value;

        public long a() {
            return value;
        }

        public void b(long value) {
            this.value = value;
        }
    }

    /** The event logger: nothing is sent. */
    public static final class Events {
        public void S(String origin, String name, Bundle params) {
        }
    }
}
