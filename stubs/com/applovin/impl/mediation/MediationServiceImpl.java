// Stand-in for an AppLovin SDK internal (ads are not rebuilt): only the members the app's
// dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.applovin.impl.mediation;

public class MediationServiceImpl {
    public static void h(MediationServiceImpl service, com.applovin.impl.y2_2 adapter, com.applovin.impl.mediation.ads.a_2.a_3 listener, String result) {
    }
}
