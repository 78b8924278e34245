// Stand-in for the InMobi banner view (the SDK is not served and ads are not rebuilt): only the
// member the app's dispatcher app.task.DispatchTask calls; no banner loads, so the ad markup it
// is handed is dropped.
package com.inmobi.ads;

public class InMobiBanner {
    public static Object a(InMobiBanner banner, byte[] markup) {
        return null;
    }
}
