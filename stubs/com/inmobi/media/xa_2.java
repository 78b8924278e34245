// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers (app/dispatch9) call; no ad is ever loaded, so the lazy values
// they supply are never made (null) and the calls do nothing.
package com.inmobi.media;

public class xa_2 {
    public static void b(xa_2 owner, String first, String second) {
    }

    public static void d(xa_2 owner, String first, String second) {
    }

    public static void e(xa_2 owner, String first, String second) {
    }

    public static void f(xa_2 owner, String first, String second) {
    }
}
