// Part of the Google Mobile Ads stand-in (not an SDK class): every request is answered, a moment
// later on the main thread as the SDK does, with "no fill", so each placement takes its no-ad path.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static LoadAdError error() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null, null);
    }

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
