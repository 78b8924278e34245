// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): only the members the app's merged task
// app.resource.DispatchRunnable reads. The in-app preview (creative preview) link: nothing remote is reached, so the server's answer is
// always empty and the preview reports that the device is not linked.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class zzax {
    /** Guards c. */
    public final Object a = new Object();
    /** The last gct value the preview server sent. */
    public String c = "";
    /** The last status the preview server sent. */
    public String f = "";
    private boolean linked;

    /** The preview server's answer for url: nothing remote is reached, so it is empty. */
    public static String j(Context context, String url, String adUnit) {
        return "";
    }

    /** The preview request address: url with the device id and ad unit as query parameters. */
    public Uri k(Context context, String url, String deviceId, String adUnit) {
        return Uri.parse(url == null ? "" : url).buildUpon()
                .appendQueryParameter("deviceId", deviceId == null ? "" : deviceId)
                .appendQueryParameter("adUnit", adUnit == null ? "" : adUnit)
                .build();
    }

    public void f(boolean linked) {
        this.linked = linked;
    }

    /** Tells the user message: logged, since no preview screen is shown. */
    public void i(Context context, String message, boolean isError, boolean showToast) {
        Log.println(isError ? Log.WARN : Log.INFO, "Ads", message);
    }

    /** Would open the in-app preview for the linked device: nothing remote is reached. */
    public void a(Context context) {
    }

    /** Would offer to link the app for preview: no ad is shown, so nothing opens. */
    public void c(Context context, String deviceId, String adUnit) {
    }
}
