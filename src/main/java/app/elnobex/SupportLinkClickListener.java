/*
 * Opens a fixed support page when its dialog button is pressed, by parsing the address into a Uri
 * and passing it with the stored context to zzs.v.
 */
package app.elnobex;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class SupportLinkClickListener implements DialogInterface.OnClickListener {

   public final  Context context;

    public SupportLinkClickListener(ErrorDialogRunnable errorDialogRunnable, Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        zzs utils = zzt.D.c;
        zzs.v(this.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
    }
}
