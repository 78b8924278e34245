/*
 * Handles clicks in a debug menu by comparing the clicked index with five stored button indices.
 * The positive button shows an information dialog built from the query string in info.c, with
 * Share and Close buttons. The next two buttons log the choice and queue DispatchRunnable or
 * DebugRunnable on zzcei.zza. The last two pick an executor based on info.b.zzs().
 */
package app.elnobex;

import app.resource.DispatchRunnable;

import app.runners.CleanupRunnable;
import app.lockpin.PinVerifyAction;
import app.lockpattern.PatternResetAction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcei;
import com.google.android.gms.internal.ads.zzebf;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executor;

public final class DebugDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Indices are checked in the order positive, creative preview, troubleshooting, link, share.
     * If two are equal the earlier one wins, and an index that matches none does nothing.
     */
    public final int creativePreviewButtonId;
    public final zzat info;
    public final int linkButtonId;
    public final int positiveButtonId;
    public final int shareButtonId;
    public final int troubleshootingButtonId;

    public DebugDialogClickListener(zzat info, int positiveButtonId, int creativePreviewButtonId, int troubleshootingButtonId, int linkButtonId, int shareButtonId) {
        this.info = info;
        this.positiveButtonId = positiveButtonId;
        this.creativePreviewButtonId = creativePreviewButtonId;
        this.troubleshootingButtonId = troubleshootingButtonId;
        this.linkButtonId = linkButtonId;
        this.shareButtonId = shareButtonId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        zzat debugInfo = this.info;
        debugInfo.getClass();
        if (which == this.positiveButtonId) {
            Context context = debugInfo.a;
            // Without an Activity context no dialog is shown and only a log line is written.
            if (!(context instanceof Activity)) {
                int ignored = zze.b;
                zzo.d("Can not create dialog without Activity Context");
            } else {
                String query = debugInfo.c;
                String message = "No debug information";
                if (!TextUtils.isEmpty(query)) {
                    // Every '+' is replaced with %20 before the text is set as the encoded query,
                    // so a=x+y becomes a=x%20y.
                    Uri.Builder builder = new Uri.Builder();
                    builder.encodedQuery(query.replaceAll("\\+", "%20"));
                    Uri uri = builder.build();
                    StringBuilder sb = new StringBuilder();
                    zzs utils = zzt.D.c;
                    HashMap params = zzs.p(uri);
                    // Each pair is written as 'key = value' followed by a blank line, and trim
                    // removes the final separator. For example, pairs a→1 and b→2 give 'a = 1', a
                    // blank line, then 'b = 2'. HashMap order is unspecified, so the lines may
                    // appear in any order.
                    for (String key : (Set<String>) params.keySet()) {
                        sb.append(key);
                        sb.append(" = ");
                        sb.append((String) params.get(key));
                        sb.append("\n\n");
                    }
                    String details = sb.toString().trim();
                    // An empty query, or one that yields no pairs, keeps the fallback text.
                    if (!TextUtils.isEmpty(details)) {
                        message = details;
                    }
                }
                zzs utils = zzt.D.c;
                AlertDialog.Builder dialogBuilder = zzs.l(context);
                dialogBuilder.setMessage(message);
                dialogBuilder.setTitle("Ad Information");
                // Share passes on exactly the message shown, and Close uses the shared no-op
                // listener.
                dialogBuilder.setPositiveButton("Share", new ShareClickListener(debugInfo, message));
                dialogBuilder.setNegativeButton("Close", NoOpClickListener.INSTANCE);
                dialogBuilder.create().show();
            }
        } else if (which == this.creativePreviewButtonId) {
            int ignored = zze.b;
            zzo.a("Debug mode [Creative Preview] selected.");
            zzcei.zza.execute(new DispatchRunnable(debugInfo, 4));
        } else if (which == this.troubleshootingButtonId) {
            int ignored = zze.b;
            zzo.a("Debug mode [Troubleshooting] selected.");
            zzcei.zza.execute(new DebugRunnable(debugInfo, 0));
        } else {
            zzebf gestureSettings = debugInfo.b;
            Executor primaryExecutor = zzcei.zzf;
            Executor secondaryExecutor = zzcei.zza;
            if (which == this.linkButtonId) {
                // When zzs() is true the task runs on zzcei.zzf directly. Otherwise a task is
                // queued on zzcei.zza and receives zzf as an argument.
                if (gestureSettings.zzs()) {
                    primaryExecutor.execute(new DebugRunnable(debugInfo, 1));
                } else {
                    secondaryExecutor.execute(new CleanupRunnable(1, debugInfo, primaryExecutor));
                }
            } else if (which == this.shareButtonId) {
                if (gestureSettings.zzs()) {
                    primaryExecutor.execute(new PatternResetAction(debugInfo, 3));
                } else {
                    secondaryExecutor.execute(new PinVerifyAction(debugInfo, 2, primaryExecutor, false));
                }
            }
        }
    }
}
