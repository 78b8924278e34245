/*
 * Binds the editor_crop_panel layout while exposing only its LinearLayout root. bind still
 * requires a bottomPanel child, which it passes to EditorPanelBottomBinding.bind, and an
 * optionRecyclerView child, which it checks for presence. If either is missing, it throws with
 * that view's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditorCropPanelBinding implements ViewBinding {
    public final LinearLayout rootView;

    public EditorCropPanelBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditorCropPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorCropPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies the root's LayoutParams here. The root is attached by the
        // explicit addView, so bind always gets this layout's root.
        View root = inflater.inflate(R.layout.editor_crop_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorCropPanelBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the missing child.
        missingId: {
            id = R.id.bottomPanel;
            View bottomPanel = ViewFinder.findView(id, rootView);
            if (bottomPanel == null) {
                break missingId;
            }
            // The nested binding is built only to run its lookups on the bottom panel. The object
            // it returns is not stored in this binding.
            EditorPanelBottomBinding.bind(bottomPanel);

            id = R.id.optionRecyclerView;
            // The list must exist as a RecyclerView, although the binding keeps only the root.
            RecyclerView optionRecyclerView = (RecyclerView) ViewFinder.findView(id, rootView);
            if (optionRecyclerView == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new EditorCropPanelBinding((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name of the first missing id.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
