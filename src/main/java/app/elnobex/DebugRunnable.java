/*
 * Runs one of two actions on a zzat object, chosen by kind. Kind 0 tries to link the device for
 * debug signals using info's d, e and f strings through zzt.D.o, stores the outcome under its
 * lock, and then either reports success or calls c(). Any other kind passes the context to
 * zzt.D.o.a.
 */
package app.elnobex;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzax;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import android.content.Context;
import android.text.TextUtils;

public final class DebugRunnable implements Runnable {
    public final int kind;
    public final zzat info;

    public DebugRunnable(zzat info, int kind) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public final void run() {
        Context context;
        switch (this.kind) {
            case 0:
                zzat debugInfo = this.info;
                debugInfo.getClass();
                zzax signals = zzt.D.o;
                String first = debugInfo.d;
                String second = debugInfo.e;
                String third = debugInfo.f;
                // h() is read before and after the attempt, so e() runs only when the state
                // changes from unlinked to linked and third is non-empty. e() takes the strings in
                // the order second, third, first.
                boolean wasLinked = signals.h();
                context = debugInfo.a;
                boolean linked = signals.b(context, first, second);
                synchronized (signals.a) {
                    signals.d = linked;
                }
                if (signals.h()) {
                    if (!wasLinked && !TextUtils.isEmpty(third)) {
                        signals.e(context, second, third, first);
                    }
                    int ignored = zze.b;
                    zzo.a("Device is linked for debug signals.");
                    signals.i(context, "The device is successfully linked for troubleshooting.", false, true);
                    return;
                }
                // If h() is still false after the attempt, no message is shown and c() gets the
                // same context and first two strings.
                signals.c(context, first, second);
                return;
            default:
                zzat linkInfo = this.info;
                linkInfo.getClass();
                zzt.D.o.a(linkInfo.a);
                return;
        }
    }
}
