/*
 * Shares the given text through a plain-text ACTION_SEND chooser titled 'Share via', started with
 * zzs.u using info's context field a. The clicked button index is ignored.
 */
package app.elnobex;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class ShareClickListener implements DialogInterface.OnClickListener {
    public final zzat info;
    public final String text;

    public ShareClickListener(zzat info, String text) {
        this.info = info;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        zzat debugInfo = this.info;
        debugInfo.getClass();
        zzs utils = zzt.D.c;
        zzs.u(debugInfo.a, Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", this.text), "Share via"));
    }
}
