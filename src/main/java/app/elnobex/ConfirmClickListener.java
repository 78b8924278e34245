/*
 * Click listener that calls b() on the shared zzat object for any button, ignoring which one was
 * pressed.
 */
package app.elnobex;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.util.zzat;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
   public final  zzat info;


    public ConfirmClickListener(final zzat info) {
        this.info = info;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.info.b();
    }
}
