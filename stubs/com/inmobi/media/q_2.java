// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.inmobi.media;

import android.content.Context;

public class q_2 {
    /** No ad is loaded: there is nothing to build for it. */
    public static Object a(Context context, k_2 request) {
        return null;
    }
}
