/*
 * Runs one of two actions on a zzat object, chosen by kind. Kind 0 passes its field a to
 * zzt.D.o.a. Any other kind sets g to 4 and only then calls b().
 */
package app.elnobex;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.zzt;

public final class DebugActionRunnable implements Runnable {
    public final int kind;
    public final zzat info;

    public DebugActionRunnable(zzat info, int kind) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // This branch does the same as DebugRunnable's default branch.
            case 0:
                zzat debugInfo = this.info;
                debugInfo.getClass();
                zzt.D.o.a(debugInfo.a);
                return;
            default:
                zzat dialogInfo = this.info;
                dialogInfo.g = 4;
                dialogInfo.b();
                return;
        }
    }
}
