/*
 * A stateless Callable shared as one INSTANCE. Its call reads MobileVisionBase.e into a local and
 * returns null, so it never yields a result value.
 */
package app.mlkit;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class ModelPreloadCallable implements Callable {
    public static final ModelPreloadCallable INSTANCE = new ModelPreloadCallable();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        GmsLogger gmsLogger = MobileVisionBase.e;
        return null;
    }
}
