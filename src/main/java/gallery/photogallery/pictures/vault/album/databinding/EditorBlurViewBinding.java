/*
 * Binds the editor_blur_view layout, a LinearLayout root holding an included bottom panel and the
 * blur seek bar. bind wraps the bottom panel in its own binding, then fetches seekBarBlur and
 * stores it as blurSeekBar. It throws with the resource name of whichever child is missing first.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import lib.editor.widget.CustomGradientSeekBar;

import androidx.viewbinding.ViewBinding;

public final class EditorBlurViewBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditorPanelBottomBinding bottomPanel;

    public final CustomGradientSeekBar blurSeekBar;

    public EditorBlurViewBinding(LinearLayout rootView,
            EditorPanelBottomBinding bottomPanel,
            CustomGradientSeekBar blurSeekBar) {
        this.rootView = rootView;
        this.bottomPanel = bottomPanel;
        this.blurSeekBar = blurSeekBar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditorBlurViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorBlurViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to build the root's LayoutParams. Attaching is left to the
        // explicit addView, so the returned view is always this layout's root.
        View root = inflater.inflate(R.layout.editor_blur_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorBlurViewBinding bind(View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit, where id names the missing child.
        missingId: {
            id = R.id.bottomPanel;
            View bottomPanel = ViewFinder.findView(id, rootView);
            if (bottomPanel == null) {
                break missingId;
            }
            // The bottom panel is wrapped before seekBarBlur is checked, so the nested binding
            // exists even when the seek bar turns out to be missing.
            EditorPanelBottomBinding bindingBottomPanel = EditorPanelBottomBinding.bind(bottomPanel);

            id = R.id.seekBarBlur;
            // A widget of another type under seekBarBlur causes a ClassCastException here, not the
            // missing-view exception below.
            CustomGradientSeekBar seekbar = (CustomGradientSeekBar) ViewFinder.findView(id, rootView);
            if (seekbar == null) {
                break missingId;
            }

            return new EditorBlurViewBinding((LinearLayout) rootView, bindingBottomPanel, seekbar);
        }
        // The exception message ends with the resource name of the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
