/*
 * View binding for a layout whose root is itself the tip frame, so both fields hold the same
 * FrameLayout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** Binding of layout/editor_add_image_tip: the tip shown over the add-image panel. */
public final class EditorAddImageTipBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout tipLayout;

    public EditorAddImageTipBinding(FrameLayout rootView, FrameLayout tipLayout) {
        this.rootView = rootView;
        this.tipLayout = tipLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditorAddImageTipBinding bind(View rootView) {
        // The root is cast twice, so tipLayout and rootView are one object; a root that is not a
        // FrameLayout throws ClassCastException.
        return new EditorAddImageTipBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
