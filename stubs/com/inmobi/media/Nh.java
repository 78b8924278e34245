// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): the answers
// of its ad web view's JavaScript-alert and geolocation dialogs that the app's click handlers
// (app.dispatch9.DialogClickHandler, GeoPermissionClickHandler, MixedClickHandler) call. No ad is
// shown, so these dialogs never open; the answers are still the web view's own.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;

public final class Nh {
    private Nh() {
    }

    /** The alert was acknowledged. */
    public static void a(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    /** Location was allowed for origin, this time only. */
    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    /** Location was refused for origin, this time only. */
    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }
}
