/*
 * Holds one shared INSTANCE, built once in the static initializer; the class has no methods of its
 * own.
 */
package app.mlkit;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;

@KeepForSdk
public final class MlKitImageUtils {
    public static final MlKitImageUtils INSTANCE;

    static {
        new GmsLogger("MLKitImageUtils");
        INSTANCE = new MlKitImageUtils();
    }
}
