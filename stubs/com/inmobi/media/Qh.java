// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class Qh {
    /** No ad view is shown, so none consumes a touch. */
    public static boolean a(View view, MotionEvent event) {
        return false;
    }
}
