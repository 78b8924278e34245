// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers (app/dispatch9) call; no ad is ever loaded, so the lazy values
// they supply are never made (null) and the calls do nothing.
package com.inmobi.media;

public class Ql {
    public static Object a(Ql owner) {
        return null;
    }

    public static Object b(Ql owner) {
        return null;
    }

    public static Object c(Ql owner) {
        return null;
    }

    public static Object d(Ql owner) {
        return null;
    }

    public static Object e(Ql owner) {
        return null;
    }

    public static Object f(Ql owner) {
        return null;
    }

    public static Object g(Ql owner) {
        return null;
    }

    public static Object h(Ql owner) {
        return null;
    }

    public static Object i(Ql owner) {
        return null;
    }

    public static Object j(Ql owner) {
        return null;
    }

    public static Object k(Ql owner) {
        return null;
    }

    public static Object l(Ql owner) {
        return null;
    }

    public static Object m(Ql owner) {
        return null;
    }

    public static Object n(Ql owner) {
        return null;
    }
}
