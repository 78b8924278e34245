// Stand-in for an AppLovin SDK internal (ads are not rebuilt): only the members the app's
// dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

public class b_2 {
    /** No ad view is shown, so none consumes a touch. */
    public static boolean c(View view, MotionEvent event) {
        return false;
    }
}
