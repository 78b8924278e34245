/*
 * Listens for ad errors and passes each non-null error's b field to info.i, together with the
 * stored context and two true flags.
 */
package app.elnobex;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzdm;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.zzax;

import java.util.Objects;

public final class AdErrorListener extends zzdm {
    public final zzax info;
    public final  Context context;

    public AdErrorListener(zzax signals, Context context) {
        this.context = context;
        // A null signals object fails at construction rather than on the first error.
        Objects.requireNonNull(signals);
        this.info = signals;
    }

    @Override
    public final void zze(zze error) {
        if (error == null) {
            return;
        }
       Context context = this.context;
        this.info.i(context, error.b, true, true);
    }
}
