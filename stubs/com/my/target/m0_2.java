// Stand-in for a myTarget SDK internal (minified com.my.target.m0_2, an ad's web view holder; the
// SDK is not served and ads are not rebuilt): a is its WebView, b logs a failure. Nothing in this
// program creates one.
package com.my.target;

import android.util.Log;
import android.webkit.WebView;

public class m0_2 {
    public WebView a;

    public static void b(Throwable e) {
        Log.e("myTarget", "WebView destroy failed", e);
    }
}
