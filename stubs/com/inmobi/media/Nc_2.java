// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers (app/dispatch9) call; no ad is ever loaded, so the lazy values
// they supply are never made (null) and the calls do nothing.
package com.inmobi.media;

public class Nc_2 {
    public static Object c(Nc_2 owner) {
        return null;
    }

    public static Object d(Nc_2 owner) {
        return null;
    }
}
