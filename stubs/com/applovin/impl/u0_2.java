// Stand-in for an AppLovin SDK internal (ads are not rebuilt): only the members the app's
// dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.applovin.impl;

import android.content.DialogInterface;
import android.net.Uri;

public class u0_2 {
    /** A button of the SDK's dialog about uri: no ad is shown, so nothing opens. */
    public static void d(u0_2 owner, Uri uri, DialogInterface dialog, int which) {
    }
}
