// Stand-in for a myTarget SDK internal (the standard banner's ad engine, minified
// com.my.target.o0_2; the SDK is not served and ads are not rebuilt): b shows a loaded ad; with
// refresh on (h) and a delay (i), task d is posted on view a to load again. No ad is ever shown,
// and nothing in this program creates one.
package com.my.target;

import android.view.View;

import ads3.StandardAdData;

public class o0_2 {
    public final View a;
    public final c_2 d = new c_2();
    public boolean h;
    public long i;
    public StandardAdData shown;

    public o0_2(View view) {
        this.a = view;
    }

    public void b(StandardAdData adData) {
        shown = adData;
    }

    /** The engine's refresh task: it would request a new ad, and there is no ad network here. */
    public static class c_2 implements Runnable {
        @Override
        public void run() {
        }
    }
}
