// Stand-in for an internal view of the Pangle ad SDK (com.bytedance.sdk:openadsdk, not served), whose touch
// and click handlers the app's merged listeners (editor.listeners.EditTouchListener, app.theme.ClickHandler, click.ViewClickHandler,
// app.click.ActionClickListener, PreviewClickListener)
// reach. Ads never fill here, so no such view is ever shown: a touch is not consumed, a click does nothing.
package com.bytedance.sdk.openadsdk.common;

import android.view.MotionEvent;
import android.view.View;

public class fax {
    public static boolean b(fax adView, View view, MotionEvent event) {
        return false;
    }

    public static void c(fax adView, View view) {
    }

    public static void d(fax adView, View view) {
    }

    public static void e(fax adView, View view) {
    }

    public static void f(fax adView, View view) {
    }
}
