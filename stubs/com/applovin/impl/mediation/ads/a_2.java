// Stand-in for an AppLovin SDK internal (ads are not rebuilt): only the members the app's
// dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.applovin.impl.mediation.ads;

public class a_2 {
    public static class a_3 {
    }
}
