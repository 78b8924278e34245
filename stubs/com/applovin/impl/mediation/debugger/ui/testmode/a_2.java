// Stand-in for an AppLovin SDK internal (the mediation debugger's test-mode screen; the SDK is not
// on the build's class path and ads are not rebuilt): only the click handlers app.theme.ClickHandler
// click.ViewClickHandler and
// app.click.PreviewClickListener reach. The debugger is never opened here, so a click does nothing.
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

public class a_2 {
    public static void b(a_2 screen, View view) {
    }

    public static void c(a_2 screen, View view) {
    }

    public static void d(a_2 screen, View view) {
    }
}
