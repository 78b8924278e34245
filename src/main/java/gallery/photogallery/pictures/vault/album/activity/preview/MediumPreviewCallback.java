/*
 * Serves MediumPreviewActivity as both a window-insets listener and an RxJava Consumer; insets
 * always go to applyTopInsets, while consumed values are routed by the type code.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.Triple;

public final class MediumPreviewCallback implements OnApplyWindowInsetsListener, io.reactivex.functions.Consumer {
    public final int type;
    public final MediumPreviewActivity activity;

    public MediumPreviewCallback(MediumPreviewActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        // Type 1 expects a Triple from the top/bottom pipeline and any other type expects a
        // Boolean permission result, so the value must match the type code or the cast throws
        // ClassCastException.
        switch (this.type) {
            case 1:
                MediumPreviewActivity.onTopAndBottomUpdated(this.activity, (Triple) obj);
                return;
            default:
                MediumPreviewActivity.onPermissionResult(this.activity, (Boolean) obj);
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Returns whatever the activity returns, so the activity decides which insets reach the
        // child views.
        return MediumPreviewActivity.applyTopInsets(this.activity, view, insets);
    }
}
