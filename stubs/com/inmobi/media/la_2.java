// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.inmobi.media;

public class la_2 {
    public static void a(gi item, la_2 owner, int index) {
    }
}
