// Stand-in for a Google Mobile Ads SDK internal (play-services-ads is not on the build's class path
// and ads are not rebuilt; minified name): the Android helpers the ad debug menu's listeners
// (app/elnobex) call, doing the plain Android work their names say.
package com.google.android.gms.ads.internal.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class zzs {
    /** A dialog builder on the context. */
    public static AlertDialog.Builder l(Context context) {
        return new AlertDialog.Builder(context);
    }

    /** Starts the intent from the context. */
    public static void u(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /** Opens the address in a viewer. */
    public static void v(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
