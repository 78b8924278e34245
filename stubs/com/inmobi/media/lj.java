// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers (app/dispatch9) call; no ad is ever loaded, so the lazy values
// they supply are never made (null) and the calls do nothing.
package com.inmobi.media;

public class lj {
    public static Object a(lj owner) {
        return null;
    }

    public static Object b(lj owner) {
        return null;
    }

    public static Object c(lj owner) {
        return null;
    }

    public static Object d(lj owner) {
        return null;
    }

    public static Object e(lj owner) {
        return null;
    }

    public static Object f(lj owner) {
        return null;
    }

    public static Object g(lj owner) {
        return null;
    }

    public static Object h(lj owner) {
        return null;
    }

    public static Object i(lj owner) {
        return null;
    }

    public static Object j(lj owner) {
        return null;
    }

    public static Object k(lj owner) {
        return null;
    }

    public static Object l(lj owner) {
        return null;
    }

    public static Object m(lj owner) {
        return null;
    }

    public static Object n(lj owner) {
        return null;
    }

    public static Object o(lj owner) {
        return null;
    }

    public static Object p(lj owner) {
        return null;
    }

    public static Object q(lj owner) {
        return null;
    }

    public static Object r(lj owner) {
        return null;
    }

    public static Object s(lj owner) {
        return null;
    }
}
