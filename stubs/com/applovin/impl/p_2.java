// Stand-in for an AppLovin SDK internal (ads are not rebuilt): only the members the app's
// dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.applovin.impl;

public class p_2 {
    public static void d(p_2 owner, com.applovin.impl.sdk.k_2 sdk, n request, j2_2 entry, r2_2 result) {
    }
}
