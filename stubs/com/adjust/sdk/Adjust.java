// Stand-in for the Adjust attribution SDK: accepts the configuration and sends nothing anywhere.
// Attribution and the Adjust id come from Adjust's servers, which are not here, so those listeners
// are never answered.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "initialised (no server)");
    }

    public static void getAttribution(OnAttributionReadListener listener) {
    }

    public static void getAdid(OnAdidReadListener listener) {
    }
}
