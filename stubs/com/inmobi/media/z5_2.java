// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.inmobi.media;

public class z5_2 {
    public static void F() {
    }

    public static void H() {
    }

    public static void P() {
    }
}
