// Stand-in for an InMobi SDK ad view (the SDK is not served and ads are not rebuilt): only the touch
// handlers that app/util3's shared touch listeners and app.click.TouchDispatcher name; no ad is ever shown, so none consumes a touch.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class S5_2 {
    public static boolean a(S5_2 adView, View view, MotionEvent event) {
        return false;
    }

    public static boolean b(S5_2 adView, View view, MotionEvent event) {
        return false;
    }

    public static boolean c(S5_2 adView, View view, MotionEvent event) {
        return false;
    }

    public static boolean d(S5_2 adView, View view, MotionEvent event) {
        return false;
    }
}
