/*
 * Runs one of several unrelated tasks, chosen by kind, against a single target object. Each
 * constructor stores the target and either fixes the kind or accepts it. run switches on kind,
 * casts target to the type that branch expects and does the work, so the target passed in must
 * match the kind. Kind 0 is a long-lived loop that drains the ActiveResources reference queue; the
 * other branches return once their work is done.
 */
package app.resource;

import app.editor.support.IndexedLabel;
import app.filter.DeviceIdProvider;
import app.header.StickyHeaderHelper;
import model.ImageModel;
import app.task.PatternResetAction;

import android.content.Context;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentStateAdapterGrace;

import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.client.zzbx;
import com.google.android.gms.ads.internal.overlay.zzac;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzax;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzj;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbhe;
import com.google.android.gms.internal.ads.zzbyp;
import com.google.android.gms.internal.ads.zzcbg;
import com.google.android.gms.measurement.internal.zzfw;
import com.google.android.gms.measurement.internal.zzhc;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zziv;
import com.google.android.gms.measurement.internal.zzr;
import com.talvelor.gesture.core.component.PatternViewComponent;

import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.ObjectFactory;
import gallery.photogallery.pictures.vault.album.activity.listActivity.RecyclerViewHelper;

import java.nio.ByteBuffer;
import java.util.Deque;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    // Selects which task run() performs on target.
    public final int kind;
    /**
     * Typed as Object; its real type depends on kind, and a mismatch shows up as a
     * ClassCastException inside run.
     */
    public final Object target;

    /**
     * Always selects kind 12, the branch that reads target as a MyRecyclerView.
     */
    public DispatchRunnable(MyRecyclerView target, ObjectFactory factory) {
        this.kind = 12;
        this.target = target;
    }

    /**
     * The caller chooses kind; ActiveResources uses kind 0 with itself as the target.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always stores kind 14, which no case label names, so run falls through to the default branch
     * and reads target as a StickyHeaderHelper.
     */
    public DispatchRunnable(StickyHeaderHelper target, int kind) {
        this.kind = 14;
        this.target = target;
    }

    public void run() {
        switch (this.kind) {
            // Runs for the life of the monitor thread. It blocks until a weak reference is
            // enqueued, then removes its entry. An interrupt re-sets the flag and ends the loop.
            case 0:
                ActiveResources activeResources = (ActiveResources) this.target;
                // getClass forces a NullPointerException here if the target is null.
                activeResources.getClass();
                while (true) {
                    try {
                        // activate registers ResourceWeakReference objects with this queue, which
                        // the cast relies on.
                        ActiveResources.ResourceWeakReference next = (ActiveResources.ResourceWeakReference) activeResources.resourceReferenceQueue.remove();
                        // Cleanup, including any listener call it makes, runs on this monitor
                        // thread.
                        activeResources.cleanupActiveReference(next);
                    } catch (InterruptedException e10) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 1:
                BaseAdView baseAdView = (BaseAdView) this.target;
                try {
                    // getClass throws early if field a is null; that NullPointerException is not
                    // caught here.
                    baseAdView.a.getClass();
                    try {
                        zzbx zzbxVar = baseAdView.a.i;
                        // A null i leaves nothing to call, and the branch returns quietly.
                        if (zzbxVar != null) {
                            zzbxVar.zzg();
                            return;
                        }
                        return;
                    } catch (RemoteException e11) {
                        zzo.g("#007 Could not call remote method.", e11);
                        return;
                    }
                } catch (IllegalStateException e12) {
                    // An IllegalStateException is reported under the BaseAdView.resume label
                    // instead of propagating.
                    zzbyp.zza(baseAdView.getContext()).zzh(e12, "BaseAdView.resume");
                    return;
                }
            case 2:
                zzcbg zzcbgVar = (zzcbg) this.target;
                // A null target is skipped; a RemoteException from zzf is logged and swallowed.
                if (zzcbgVar != null) {
                    try {
                        zzcbgVar.zzf(1);
                    } catch (RemoteException e13) {
                        zzo.g("#007 Could not call remote method.", e13);
                    }
                }
                return;
            case 3:
                zzac zzacVar = (zzac) this.target;
                // finish is called on b only when flag g is set; otherwise nothing happens.
                if (zzacVar.g) {
                    zzacVar.b.finish();
                    return;
                }
                return;
            case 4:
                zzat zzatVar = (zzat) this.target;
                zzatVar.getClass();
                zzt zztVar = zzt.D;
                zzax zzaxVar = zztVar.o;
                Context context = zzatVar.a;
                String str = zzatVar.d;
                String str2 = zzatVar.e;
                zzaxVar.getClass();
                // The string read here is passed with fields d and e to k, and the text of k's
                // result goes through zzax.j to give the response j10.
                String str3 = (String) zzbd.e.c.zzd(zzbhe.zzfS);
                String j10 = zzax.j(context, zzaxVar.k(context, str3, str, str2).toString(), str2);
                // TextUtils.isEmpty is true for null as well as for an empty string, so either one
                // skips to the generic failure message at the end.
                if (!TextUtils.isEmpty(j10)) {
                    String trim = j10.trim();
                    String gct;
                    try {
                        // optString returns an empty string for a missing key, so an absent status
                        // later matches none of the status checks.
                        JSONObject jSONObject = new JSONObject(trim);
                        gct = jSONObject.optString("gct");
                        zzaxVar.f = jSONObject.optString("status");
                        // This block runs only when the zzkF flag is on. Status "0" or "2" sets
                        // z10 true and passes d on; any other status passes an empty string.
                        // Example: status "1" gives z10 false and "".
                        if (((Boolean) zzbd.e.c.zzd(zzbhe.zzkF)).booleanValue()) {
                            String str4 = zzaxVar.f;
                            boolean z10 = false;
                            if ("0".equals(str4) || "2".equals(str4)) {
                                z10 = true;
                            }
                            zzaxVar.f(z10);
                            zztVar.h.zzo().f(!z10 ? "" : str);
                        }
                    } catch (JSONException unused) {
                        int i10 = zze.b;
                        zzo.h(5);
                        zzaxVar.i(context, "In-app preview failed to load because of a system error. Please try again later.", true, true);
                        return;
                    }
                    // gct is written while holding lock a.
                    synchronized (zzaxVar.a) {
                        zzaxVar.c = gct;
                    }
                    // Status "2" and status "0" both call i, with different messages and flags;
                    // "1" calls c with d and e instead; any other value does nothing.
                    String str5 = zzaxVar.f;
                    if ("2".equals(str5)) {
                        int i11 = zze.b;
                        zzo.a("Creative is not pushed for this device.");
                        zzaxVar.i(context, "There was no creative pushed from DFP to the device.", false, false);
                        return;
                    }
                    if ("1".equals(str5)) {
                        int i12 = zze.b;
                        zzo.a("The app is not linked for creative preview.");
                        zzaxVar.c(context, str, str2);
                        return;
                    } else if ("0".equals(str5)) {
                        int i13 = zze.b;
                        zzo.a("Device is linked for in app preview.");
                        zzaxVar.i(context, "The device is successfully linked for creative preview.", false, true);
                        return;
                    } else {
                        return;
                    }
                }
                int i14 = zze.b;
                zzo.a("Not linked for in app preview.");
                zzaxVar.i(context, "In-app preview failed to load because of a system error. Please try again later.", true, true);
                return;
            case 5:
                // glDeleteTextures takes an array, so the single id held in c is wrapped in one; c
                // then becomes -1 so it no longer holds the deleted id.
                int[] iArr = {((jp.co.cyberagent.android.gpuimage.a_2) this.target).c};
                GLES20.glDeleteTextures(1, iArr, 0);
                ((jp.co.cyberagent.android.gpuimage.a_2) this.target).c = -1;
                return;
            case 6:
                DeviceIdProvider deviceIdProvider = (DeviceIdProvider) this.target;
                // A disabled target uploads nothing.
                if (deviceIdProvider.disabled) {
                    return;
                }
                // Binds the first entry of textures, so the upload below lands in that texture.
                GLES20.glActiveTexture(33987);
                GLES20.glBindTexture(3553, deviceIdProvider.textures[0]);
                // The buffer exists only if all four curves pass isValidCurve; if any fails,
                // nothing is uploaded. The 2048 bytes are 256 columns × 2 rows × 4 bytes.
                byte[] bArr = DeviceIdProvider.isValidCurve(deviceIdProvider, deviceIdProvider.rgbCurve) && DeviceIdProvider.isValidCurve(deviceIdProvider, deviceIdProvider.blueCurve) && DeviceIdProvider.isValidCurve(deviceIdProvider, deviceIdProvider.greenCurve) && DeviceIdProvider.isValidCurve(deviceIdProvider, deviceIdProvider.redCurve) ? new byte[2048] : null;
                if (bArr != null) {
                    // Row 0 holds the composite curve, row 1 the per-channel curves.
                    for (int i16 = 0; i16 < 256; i16++) {
                        // The composite value fills all three colour slots of its row-0 pixel. At
                        // i16 = 128, row 1 meanwhile gets the red, green and blue curves' values
                        // for 128.
                        byte value = DeviceIdProvider.curveValue(deviceIdProvider, i16, deviceIdProvider.rgbCurve);
                        DeviceIdProvider.putPixel((DeviceIdProvider) this.target, bArr, 0, i16, value, value, value);
                        DeviceIdProvider.putPixel((DeviceIdProvider) this.target, bArr, 1, i16, DeviceIdProvider.curveValue(deviceIdProvider, i16, deviceIdProvider.redCurve), DeviceIdProvider.curveValue(deviceIdProvider, i16, deviceIdProvider.greenCurve), DeviceIdProvider.curveValue(deviceIdProvider, i16, deviceIdProvider.blueCurve));
                    }
                    // ByteBuffer.wrap does not copy, so the 256 × 2 upload reads the bytes filled
                    // above directly.
                    GLES20.glTexImage2D(3553, 0, 6408, 256, 2, 0, 6408, 5121, ByteBuffer.wrap(bArr));
                    return;
                }
                return;
            case 7:
                FragmentStateAdapter fragmentStateAdapter = (FragmentStateAdapter) this.target;
                // The grace period ends before the stale fragments are collected.
                FragmentStateAdapterGrace.setInGracePeriod(fragmentStateAdapter, false);
                FragmentStateAdapterGrace.gcFragments(fragmentStateAdapter);
                return;
            case 8:
                ((PatternViewComponent) this.target).resetPattern();
                return;
            case 9:
                // The channel is keyed by IndexedLabel's class name, so observers of that name
                // receive the target.
                LiveEventBus.get().with(IndexedLabel.class.getName()).post((IndexedLabel) this.target);
                return;
            case 10:
                zzj zzjVar = (zzj) this.target;
                // Hands a PatternResetAction of kind 5 over zzj to the execute method of its c
                // field, rather than running it here.
                zzjVar.c.execute(new PatternResetAction(zzjVar, 5));
                return;
            case 11:
                // Entries are run one after another from this deque rather than nested inside each
                // other.
                Deque deque = (Deque) ImageModel.pendingQueue.get();
                Preconditions.checkNotNull(deque);
                Runnable runnable = (Runnable) this.target;
                deque.add(runnable);
                // If other entries were already queued, the call that is draining the deque will
                // run this one later, so this call returns.
                if (deque.size() > 1) {
                    return;
                }
                // Each entry is removed only after it runs, so a nested call made from inside run
                // sees a size above 1 and queues its runnable instead of recursing. Example: A
                // posts B while running; B waits, then runs once A is removed.
                do {
                    runnable.run();
                    deque.removeFirst();
                    runnable = (Runnable) deque.peekFirst();
                } while (runnable != null);
                return;
            case 12:
                MyRecyclerView myRecyclerView = (MyRecyclerView) this.target;
                // Scrolling is switched on or off according to MediumListActivity's span animation
                // flag.
                RecyclerViewHelper.setScrollingEnabled(myRecyclerView, MediumListActivity.getSpanAnimationFlag());
                return;
            case 13:
                zzhj zzhjVar = ((zziv) this.target).q.a;
                zzhc zzhcVar = zzhjVar.j;
                zzhj.d(zzhcVar);
                zzhcVar.j();
                zzr zzrVar = ((zziv) this.target).q;
                // Nothing happens unless b() is true. Then c() chooses between the two event
                // paths, and z is reset to 0 at the end of both.
                if (zzrVar.b()) {
                    if (zzrVar.c()) {
                        // With c() true, the stored y value is cleared and a _cmpx event is sent
                        // with placeholder source and medium.
                        zzhj.b(zzhjVar.h);
                        zzhjVar.h.y.b(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "(not set)");
                        bundle.putString("medium", "(not set)");
                        bundle.putString("_cis", "intent");
                        bundle.putLong("_cc", 1L);
                        zzhj.c(zzhjVar.p);
                        zzhjVar.p.S("auto", "_cmpx", bundle);
                    } else {
                        zzhj.b(zzhjVar.h);
                        String a10 = zzhjVar.h.y.a();
                        // A null or empty stored string only logs a message; y is cleared
                        // afterwards on both paths.
                        if (TextUtils.isEmpty(a10)) {
                            zzfw zzfwVar = zzhjVar.i;
                            zzhj.d(zzfwVar);
                            zzfwVar.h.b("Cache still valid but referrer not found");
                        } else {
                            zzhj.b(zzhjVar.h);
                            // Integer division rounds down and then one step is subtracted: z =
                            // 7,500,000 gives 2 − 1 = 1, stored as _cc 3,600,000.
                            long a11 = (zzhjVar.h.z.a() / 3600000) - 1;
                            Uri parse = Uri.parse(a10);
                            Bundle bundle2 = new Bundle();
                            Pair pair = new Pair(parse.getPath(), bundle2);
                            // Every query parameter of the stored URI is copied into the event
                            // bundle.
                            for (String str6 : parse.getQueryParameterNames()) {
                                bundle2.putString(str6, parse.getQueryParameter(str6));
                            }
                            ((Bundle) pair.second).putLong("_cc", a11 * 3600000);
                            Object obj = pair.first;
                            // A URI with no path uses "app" as the first argument to S.
                            String str7 = obj != null ? (String) obj : "app";
                            zzhj.c(zzhjVar.p);
                            zzhjVar.p.S(str7, "_cmp", (Bundle) pair.second);
                        }
                        zzhj.b(zzhjVar.h);
                        zzhjVar.h.y.b(null);
                    }
                    zzhj.b(zzhjVar.h);
                    zzhjVar.h.z.b(0L);
                    return;
                }
                return;
            default:
                // Reached by kind 14 and by any kind without a label; update runs only when the
                // helper is enabled.
                StickyHeaderHelper stickyHeaderHelper = (StickyHeaderHelper) this.target;
                if (stickyHeaderHelper.enabled) {
                    stickyHeaderHelper.update();
                    return;
                }
                return;
        }
    }
}
