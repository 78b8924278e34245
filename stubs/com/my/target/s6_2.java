// Stand-in for a myTarget SDK internal (its MRAID web view; the SDK is not served and ads are not rebuilt):
// DispatchTouchListener's last kind forwards a touch to the view's gesture detector. No MRAID view is made
// here, so nothing creates the detector.
package com.my.target;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

public class s6_2 {
    /** Set once the user has clicked the view. */
    public boolean e;

    /** The click listener's holder; b is the web view it reports to. */
    public static class Holder {
        public Object b;
    }

    /** The view's gesture detector: a is the view, b the registered click holder (null until registered). */
    public static class b_2 extends GestureDetector {
        public final View a;
        public Holder b;

        public b_2(Context context, View view) {
            super(context, new SimpleOnGestureListener());
            this.a = view;
        }
    }
}
