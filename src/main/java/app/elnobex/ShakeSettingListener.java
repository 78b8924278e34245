/*
 * When its button is pressed, applies a gesture choice made in a dialog: it reads the chosen index
 * from a shared AtomicInteger and then calls b() on the zzat object.
 */
package app.elnobex;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.internal.ads.zzebb;
import com.google.android.gms.internal.ads.zzebf;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeSettingListener implements DialogInterface.OnClickListener {
    public final int flickValue;
    public final zzat info;
    public final int initialValue;
    public final int shakeValue;
    public final AtomicInteger selection;

    public ShakeSettingListener(zzat info, AtomicInteger selection, int initialValue, int shakeValue, int flickValue) {
        this.info = info;
        this.selection = selection;
        this.initialValue = initialValue;
        this.shakeValue = shakeValue;
        this.flickValue = flickValue;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        zzat debugInfo = this.info;
        debugInfo.getClass();
        // Nothing is written when the choice equals initialValue. Otherwise shakeValue maps to
        // SHAKE, flickValue to FLICK and any other index to NONE; with initial 0, shake 1, flick 2
        // and a selection of 2, FLICK is set. If shakeValue equals flickValue, SHAKE wins.
        if (this.selection.get() != this.initialValue) {
            zzebf gestureSettings = debugInfo.b;
            if (this.selection.get() == this.shakeValue) {
                gestureSettings.zze(zzebb.SHAKE);
            } else if (this.selection.get() == this.flickValue) {
                gestureSettings.zze(zzebb.FLICK);
            } else {
                gestureSettings.zze(zzebb.NONE);
            }
        }
        // b() runs whether or not the setting changed.
        debugInfo.b();
    }
}
