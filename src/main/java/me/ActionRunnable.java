/*
 * Runs one deferred action per instance, chosen by kind and applied to an untyped target: dialog
 * and view work, web view teardown, capture-session flushing and closing, meta-data-driven
 * auto-initialisation, star-rating bitmap painting, or a file scan. The constructor only stores
 * the pair, and run casts target to the type its kind expects. Kind 6 ends by posting a new kind-5
 * instance for the same object through opener.d, so its follow-up runs as a separate task.
 */
package me;

import app.base.BaseApplication;
import app.camera.CameraOpener;
import parser.JsonParserBase;
import sdk.AutoInitializer;
import util.Checks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.webkit.WebView;

import camera.CaptureSession;
import camera.ProcessingCaptureSession;
import androidx.camera.camera2.internal.l_2;
import androidx.camera.camera2.internal.q_2;
import androidx.camera.core.impl.DeferrableSurface;

import com.ga.editor.basecommon.baseUtil.ScanFileUtil;
import com.my.target.common.MyTargetContentProvider;
import com.my.target.common.views.StarsRatingView;
import com.my.target.m0_2;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity;
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedSuccessBottomPopupWindow;
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper;
import gallery.photogallery.pictures.vault.album.useModel.RateModel;

import java.util.List;

public final class ActionRunnable implements Runnable {
    /**
     * A kind paired with the wrong target type fails with ClassCastException only when run
     * executes, not at construction.
     */
    public final Object target;
    /**
     * Values 0 to 8 pick a branch in run; any other value falls through to the file scan.
     */
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind selects which deferred action is run on target
        switch (kind) {
            case 0:
                // Kind 0: the flag is set before the popup is built, and helper is assigned only
                // after show returns.
                RateModel rateModel = (RateModel) target;
                HomeDialogHelper.satisfiedDialogShown = true;
                SatisFiedSuccessBottomPopupWindow window = new SatisFiedSuccessBottomPopupWindow(rateModel.activityRef.get());
                window.show();
                window.helper = new CommonHelper(15, false);
                break;
            case 1:
                FeedbackActivity.hideNavigationBarAction((FeedbackActivity) target);
                break;
            case 2:
                // Kind 2: any Throwable from destroy goes to m0_2.b instead of escaping run.
                WebView webView = ((m0_2) target).a;
                if (webView != null) {
                    try {
                        webView.destroy();
                    } catch (Throwable e) {
                        m0_2.b(e);
                    }
                }
                break;
            case 3:
                CaptureSession captureSession = (CaptureSession) target;
                // Kind 3: the emptiness check, the call to o and the clearing of b all happen
                // under captureSession.a; an empty b ends run at once.
                synchronized (captureSession.a) {
                    if (captureSession.b.isEmpty()) {
                        return;
                    }
                    try {
                        captureSession.o(captureSession.b);
                    } finally {
                        // Clearing in finally empties b even when o throws, so those entries are
                        // not passed to o again.
                        captureSession.b.clear();
                    }
                }

                break;
            case 4:
                ProcessingCaptureSession.m.remove((DeferrableSurface) target);
                break;
            case 5:
                q_2 callback = (q_2) target;
                callback.l(callback);
                break;
            case 6:
                q_2 opener = (CameraOpener) target;
                // Kind 6: if opener.g is null, checkNotNull fails with this message before
                // anything is registered or closed.
                CameraOpener.checkState();
                Checks.checkNotNull(opener.g, "Need to call openCaptureSession before using this API.");
                l_2 registry = opener.b;
                // The opener joins registry.d under registry.b's lock before the close below.
                synchronized (registry.b) {
                    registry.d.add(opener);
                }
                opener.g.a.a.close();
                // The follow-up runs as a separate kind-5 task on opener.d, not inline.
                opener.d.execute(new ActionRunnable(opener, 5));
                break;
            case 7:
                MyTargetContentProvider provider = (MyTargetContentProvider) target;
                try {
                    Context context = provider.getContext();
                    Integer autoInitMode = (Integer) context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                            .get("com.my.target.autoInitMode");
                    // Only an explicit 0 turns auto-initialisation off; an absent entry lets it
                    // run.
                    if (autoInitMode == null || autoInitMode.intValue() != 0) {
                        JsonParserBase.logDebug(null, "Start autoinitialization");
                        AutoInitializer.initialize(context);
                    }
                } catch (Throwable e) {
                    JsonParserBase.logDebug(null, "Autoinitialization failed - " + e.getMessage());
                }
                break;
            case 8:
                StarsRatingView view = (StarsRatingView) target;
                // Kind 8: with view.a at 0 or below nothing is drawn.
                if (view.a > 0) {
                    // draws the filled stars, the empty stars and a partly filled star into the rating bitmap
                    int fullStars = (int) Math.floor(view.c);
                    // For c = 3.5: fullStars = 3, emptyStars = ceil(1.5) = 2, and 0.5 >= 0.2 adds
                    // a partial star; for c = 3.1 the 0.1 fraction adds none.
                    int emptyStars = (int) Math.ceil(5.0F - view.c);
                    float fullCount = fullStars;
                    boolean hasPartialStar = view.c - fullCount >= 0.2F;
                    Bitmap.Config config;
                    try {
                        int starSize = view.a;
                        // Five slots of starSize + view.b each; starSize 20 and b 4 give a 120 by
                        // 20 bitmap.
                        int bitmapWidth = (int) ((starSize + view.b) * 5.0F);
                        config = Bitmap.Config.ARGB_8888;
                        view.d = Bitmap.createBitmap(bitmapWidth, starSize, config);
                    } catch (OutOfMemoryError e) {
                        // On allocation failure run returns without invalidating, leaving view.d
                        // and view.e unchanged.
                        JsonParserBase.logError(null, "StarsRatingView: Unable to create rating bitmap because of OOME");
                        return;
                    }
                    Canvas canvas = new Canvas(view.d);
                    int size = view.a;
                    // The static paint is shared, so each pass sets its color before drawing.
                    Paint paint = StarsRatingView.f;
                    paint.setColor(-552162);
                    canvas.drawPath(view.a(size / 2, 0, fullStars), paint);
                    int emptySize = view.a;
                    // Gray stars start after fullCount slots, for example 3 * (view.a + view.b)
                    // when c is 3.5; the partial star reuses this offset.
                    int emptyOffset = (int) ((emptySize + view.b) * fullCount);
                    paint.setColor(Color.LTGRAY);
                    canvas.drawPath(view.a(emptySize / 2, emptyOffset, emptyStars), paint);
                    if (hasPartialStar) {
                        int partialSize = view.a;
                        double rating = view.c;
                        float fraction = (float) (rating - Math.floor(rating));
                        paint.setColor(-552162);
                        Path path = view.a(partialSize / 2, 0, 1);
                        // The one-star path is drawn into a bitmap only partialWidth wide, cutting
                        // off its right part; the rect has the same size, so it lands unscaled
                        // over the first gray star.
                        float partialWidth = partialSize * fraction;
                        Rect rect = new Rect(emptyOffset, 0, (int) (emptyOffset + partialWidth), partialSize);
                        Bitmap bitmap = Bitmap.createBitmap((int) partialWidth, partialSize, config);
                        new Canvas(bitmap).drawPath(path, paint);
                        canvas.drawBitmap(bitmap, null, rect, paint);
                    }
                    view.invalidate();
                    // view.e is cleared only after all drawing has finished.
                    view.e = false;
                }
                break;
            // Target must be a List here; it goes to the file scanner together with the
            // application instance.
            default:ScanFileUtil.scanFiles(BaseApplication.getInstance(), (List) target);
                break;
        }
    }
}
