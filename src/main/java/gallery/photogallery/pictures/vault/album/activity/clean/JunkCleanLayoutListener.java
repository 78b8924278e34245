/*
 * One layout-change listener serves three screens, and $type picks both the target and how it
 * reacts each time the watched view is laid out again. Type 0 copies the value text's current
 * pixel size onto the unit text of a JunkCleanActivity. Type 1 passes every bound to
 * MediumPreviewActivity.adaptTextSize. Any other type shows or hides a FastStickView by how far
 * its grid list has scrolled. The target is cast by type, so it must match the number given to the
 * constructor.
 */
package gallery.photogallery.pictures.vault.album.activity.clean;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.core.widget.TextViewCompat;

public final class JunkCleanLayoutListener implements View.OnLayoutChangeListener {
    /**
     * Picks the branch in onLayoutChange: 0 and 1 name fixed targets, and any other value takes
     * the FastStickView path.
     */
    public final int $type;
    /**
     * Typed as KeyEvent.Callback because Activity and View both implement it, so one field can
     * hold any of the three targets.
     */
    public final KeyEvent.Callback target;

    public JunkCleanLayoutListener(KeyEvent.Callback callback, int i) {
        this.$type = i;
        this.target = callback;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = 0;
        switch ($type) {
            case 0:
                JunkCleanActivity junkCleanActivity = (JunkCleanActivity) target;
                TextView textView = junkCleanActivity.getBinding().valueText;
                float textSize = textView.getTextSize();
                // Auto-sizing is turned off first because setTextSize has no effect while
                // auto-sizing is on.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(junkCleanActivity.getBinding().unitText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                // The size is applied in pixels because getTextSize returns pixels; the default sp
                // unit would scale it a second time.
                junkCleanActivity.getBinding().unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                return;
            case 1:
                MediumPreviewActivity.adaptTextSize((MediumPreviewActivity) target, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
            default:
                FastStickView fastStickView = (FastStickView) target;
                RecyclerView recyclerView = fastStickView.recyclerView;
                // Only grid layouts are handled; a null list or any other layout manager leaves
                // the view's visibility as it is.
                if ((recyclerView != null ? recyclerView.getLayoutManager() : null) instanceof GridLayoutManager) {
                    RecyclerView recyclerView2 = fastStickView.recyclerView;
                    if (recyclerView2 != null) {
                        i9 = recyclerView2.computeVerticalScrollOffset();
                    }
                    // savedIndex receives the vertical scroll offset in pixels, not an item
                    // position.
                    fastStickView.savedIndex = i9;
                    // Example: with oneThirdScreenHeight at 600, an offset of 600 hides the view
                    // and 601 shows it.
                    fastStickView.setVisibility(i9 <= fastStickView.oneThirdScreenHeight ? View.GONE : View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
