// Stand-in for an AppLovin SDK internal (ads are not rebuilt): only the members the app's
// dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.applovin.impl;

import com.applovin.impl.sdk.k_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

public class l_2 {
    /** Fills the ad debugger's unit screen: there are no ad units here, so it stays as it is. */
    public static void b(r2_2 unit, n network, o_2 config, k_2 sdk, MaxDebuggerAdUnitDetailActivity activity) {
    }
}
