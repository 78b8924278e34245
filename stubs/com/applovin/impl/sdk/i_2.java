// Stand-in for an AppLovin SDK internal (the SDK is not on the build's class path and ads are not
// rebuilt): the value callback app.click.LayoutRunnable (2) reaches. No ad is shown, so it does
// nothing.
package com.applovin.impl.sdk;

public class i_2 {
    public static class a_2 {
    }

    public static void b(a_2 listener, int value) {
    }
}
