// Stand-in for a myTarget SDK internal (its auto-initialization; the SDK is not served and ads are
// not rebuilt): initialize would start the SDK for the app; no ad network is contacted, so it only
// records that it was asked.
package sdk;

import android.content.Context;

public final class AutoInitializer {
    public static volatile boolean initialized;

    private AutoInitializer() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
