// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.inmobi.media;

import org.xmlpull.v1.XmlPullParser;

public class Kl {
    /** No ad markup is ever parsed: nothing is read from the parser. */
    public static Object h(XmlPullParser parser, Kl owner) {
        return null;
    }

    public static Object a(XmlPullParser parser, Kl owner) {
        return null;
    }

    public static Object b(XmlPullParser parser, Kl owner) {
        return null;
    }

    public static Object c(XmlPullParser parser, Kl owner) {
        return null;
    }

    public static Object d(XmlPullParser parser, Kl owner) {
        return null;
    }

    public static Object e(XmlPullParser parser, Kl owner) {
        return null;
    }

    public static Object f(XmlPullParser parser, Kl owner) {
        return null;
    }

    public static Object g(XmlPullParser parser, Kl owner) {
        return null;
    }
}
