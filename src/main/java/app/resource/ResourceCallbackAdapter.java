/*
 * One adapter class serves as a transcoder, a success and failure callback, a confirm and cancel
 * callback, and an instance provider. Each interface method casts the three untyped fields to the
 * types it needs, so an instance works only for the methods that match the objects it was built
 * with. transcode routes drawables by type, get builds a ContextComponent from three sources, and
 * the callbacks clear state before they notify.
 */
package app.resource;

import app.bitmap.BitmapHolder;
import app.cache.BitmapStore;
import app.callback.CancelCallback;
import app.codec.GifTranscoder;
import app.context.ContextHolder;
import app.bridge.DelegatingCallback;
import kotlin.jvm.functions.Function0;
import app.future.ResultCallback;
import app.gif.GifImageDrawable;
import app.load.LoadOptions;
import app.provider.InstanceProvider;
import app.transcode.BitmapTranscoder;
import app.transcode.Transcoder;
import app.util.ComponentSettings;
import app.util.ComponentSource;
import app.util.ContextComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.camera.core.impl.l_2;
import androidx.camera.core.impl.u_2;

import com.ga.editor.basecommon.baseUtil.NetworkUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchLoadingHelper;

import java.util.ArrayList;
import java.util.Iterator;

// Shared implementation; each use reads the three fields as the types its creator stored in them.
public final class ResourceCallbackAdapter implements Transcoder, ResultCallback, InstanceProvider, CancelCallback {

    public ResourceCallbackAdapter(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Argument order differs from field order: the message goes to primary and the throwable to
     * secondary.
     */
    public ResourceCallbackAdapter(Throwable throwable, String message, Object[] objArr) {
        this.primary = message;
        this.secondary = throwable;
        this.tertiary = objArr;
    }

    /**
     * Leaves all three fields null; they are public and must be set before any method is used.
     */
    public ResourceCallbackAdapter() {}

    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Passes true when no network is available, the negation of isNetworkAvailable.
     */
    @Override
    public void onConfirm() {
        ((kotlin.jvm.functions.Function1) this.primary).invoke(Boolean.valueOf(!NetworkUtils.isNetworkAvailable(((RetouchLoadingHelper) this.secondary).activity)));
    }

    /**
     * failDialog is cleared before the tertiary callback runs, so that callback sees it as null.
     */
    @Override
    public void onCancel() {
        ((RetouchLoadingHelper) this.secondary).failDialog = null;
        ((Function0) this.tertiary).invoke();
    }

    /**
     * e on the tertiary object is cleared even when the list is empty. Otherwise each queued l_2
     * goes to secondary's h, and the list is then emptied so none is handled twice.
     */
    @Override
    public void onFailure(Throwable th) {
        ((androidx.camera.view.a_2) this.tertiary).e = null;
        ArrayList arrayList = (ArrayList) this.primary;
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            l_2 callback = (l_2) it.next();
            ((u_2) this.secondary).h(callback);
        }
        arrayList.clear();
    }

    /**
     * For a BitmapDrawable, its bitmap is wrapped by BitmapHolder.obtain with the primary store
     * and passed to the secondary transcoder. A GifImageDrawable goes unchanged to the tertiary
     * transcoder. Any other drawable yields null.
     */
    @Override
    public CaptureSessionHolder transcode(CaptureSessionHolder resource, LoadOptions options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapHolder bitmapHolder = BitmapHolder.obtain((BitmapStore) this.primary, bitmap);
            return ((BitmapTranscoder) this.secondary).transcode(bitmapHolder, options);
        }
        if (drawable instanceof GifImageDrawable) {
            return ((GifTranscoder) this.tertiary).transcode(resource, options);
        }
        return null;
    }

    /**
     * Unlike onFailure, success only clears e and leaves the pending list untouched.
     */
    @Override
    public void onSuccess(Object obj) {
        ((androidx.camera.view.a_2) this.tertiary).e = null;
    }

    /**
     * Each call builds a new ContextComponent, taking the context from the ContextHolder behind
     * the tertiary callback's delegate.
     */
    @Override
    public Object get() {
        Object source = ((InstanceProvider) this.primary).get();
        ComponentSettings settings = (ComponentSettings) ((InstanceProvider) this.secondary).get();
        Context context = ((ContextHolder) ((DelegatingCallback) this.tertiary).delegate).context;
        return new ContextComponent((ComponentSource) source, settings, context);
    }
}
