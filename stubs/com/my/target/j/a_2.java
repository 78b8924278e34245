// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's click handlers call; no ad is ever shown, so these do nothing visible.
package com.my.target.j;

import android.content.Context;

import ads3.AdData;

public class a_2 {
    /** Handles a click on an ad: no ad is shown, so nothing opens. */
    public void h(AdData adData, Context context) {
    }

    public void j(AdData adData, String url, int source, Context context) {
    }
}
