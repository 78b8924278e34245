// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.inmobi.media;

import org.xmlpull.v1.XmlPullParser;

public class Kl {
    /** No ad markup is ever parsed: nothing is read from the parser. */
    public static Object h(XmlPullParser parser, Kl owner) {
        return null;
    }
}
