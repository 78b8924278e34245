// Stand-in for an AppLovin SDK internal (ads are not rebuilt): only the members the app's
// dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.applovin.impl;

import android.content.DialogInterface;

public class p3_2 {
    /** A button of the SDK's dialog: no ad is shown, so there is nothing to act on. */
    public static void e(p3_2 owner, DialogInterface dialog, int which) {
    }
}
