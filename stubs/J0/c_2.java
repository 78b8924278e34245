// Stand-in for a myTarget SDK internal (its logger, minified J0.c_2; the SDK is not served and ads
// are not rebuilt): f writes a debug message to logcat.
package J0;

import android.util.Log;

public final class c_2 {
    private c_2() {
    }

    public static void f(Object unused, String message) {
        Log.d("myTarget", message);
    }
}
