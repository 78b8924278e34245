/*
 * Cancel listener that calls b() on the shared zzat object whenever the dialog is cancelled.
 */
package app.elnobex;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.util.zzat;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final  zzat info;


    public CancelListener(final zzat info) {
        this.info = info;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.info.b();
    }
}
