// Stand-in for an AppLovin SDK internal (the SDK is not on the build's class path and ads are not
// rebuilt): the value callback app.click.LayoutRunnable (1) reaches. No ad is shown, so it does
// nothing.
package com.applovin.impl;

public class n2_2 {
    public static void b(n2_2 ad, int value) {
    }
}
