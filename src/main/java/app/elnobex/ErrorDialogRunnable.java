/*
 * When run, shows a one-off alert dialog with a fixed message, titled Error or Info. It has either
 * a single Dismiss button or Learn More plus Dismiss.
 */
package app.elnobex;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.internal.util.zzax;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class ErrorDialogRunnable implements Runnable {
   public final  Context context;
   public final boolean isError;
   public final boolean isNeutral;
   public final String message;

    public ErrorDialogRunnable(final zzax signals, final Context context, final String message, final boolean isError, final boolean isNeutral) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.isNeutral = isNeutral;
        Objects.requireNonNull(signals);
    }

    /**
     * This creates and shows the dialog, so it must run on a thread with a Looper, normally the
     * main thread, with a context that can host a window.
     */
    @Override
    public final void run() {
        final zzs utils = zzt.D.c;
        final Context context = this.context;
        final AlertDialog.Builder builder = zzs.l(context);
        builder.setMessage(this.message);
        if (this.isError) {
            builder.setTitle("Error");
        }
        else {
            builder.setTitle("Info");
        }
        if (this.isNeutral) {
            // A null listener still closes the dialog when the button is pressed.
            builder.setNeutralButton("Dismiss", null);
        }
        else {
            builder.setPositiveButton("Learn More", new SupportLinkClickListener(this, context));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}
