// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): the native ad
// callbacks app.click.LambdaDispatcher (case 9) and app.media.query.SwitchInvoker (7) reach. No ad
// loads, so there is nothing to tell.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiNative;

import kotlin.Unit;

public class Jc_2 {
    public static void a(Jc_2 loader, lk listener, InMobiNative ad) {
    }

    public static Unit a(Jc_2 loader, AdMetaInfo info, InMobiNative ad) {
        return Unit.INSTANCE;
    }

    public static Object a(Jc_2 loader, InMobiNative ad) {
        return null;
    }

    public static Object c(Jc_2 loader, InMobiNative ad) {
        return null;
    }

    public static Object d(Jc_2 loader, InMobiNative ad) {
        return null;
    }

    public static Object g(Jc_2 loader, InMobiNative ad) {
        return null;
    }

    public static Object h(Jc_2 loader, InMobiNative ad) {
        return null;
    }
}
