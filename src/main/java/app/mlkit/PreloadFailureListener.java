/*
 * Reports a failed model preload through one shared INSTANCE. It passes the MobileVisionBase.e
 * logger's a field to Log.isLoggable at level 6 (Log.ERROR) and, if allowed, logs the exception
 * under the tag "MobileVisionBase".
 */
package app.mlkit;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

public final class PreloadFailureListener implements OnFailureListener {
    public static final PreloadFailureListener INSTANCE = new PreloadFailureListener();

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        GmsLogger gmsLogger = MobileVisionBase.e;
        if (Log.isLoggable(gmsLogger.a, 6)) {
            String str = gmsLogger.b;
            // When the logger's b is non-null it is prefixed to the fixed message; otherwise the
            // message is logged alone.
            Log.e("MobileVisionBase", str != null ? str.concat("Error preloading model resource") : "Error preloading model resource", exc);
        }
    }
}
