/*
 * Binds the perspective panel, whose binding keeps only its LinearLayout root. bind still requires
 * five children: a background row, an included bottom panel, two text views and a scroll ruler. It
 * throws a NullPointerException naming the first one missing, and callers reach any child through
 * getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class EditorPerspectivePanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The root is the only reference kept, so child views have to be reached through it.
     */
    public EditorPerspectivePanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorPerspectivePanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorPerspectivePanelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with parent for its layout params, and the addView below attaches
        // it, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.editor_perspective_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorPerspectivePanelBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = 2131362243;
            LinearLayout bgView = ViewFinder.findChildViewById(id, rootView);
            if (bgView == null) {
                break missingId;
            }

            id = 2131362387;
            View ivImageEditRotate = ViewFinder.findChildViewById(id, rootView);
            if (ivImageEditRotate == null) {
                break missingId;
            }
            // This call runs for its checks: a missing cancel, check, row or progress view inside
            // the include throws from EditorPanelBottomBinding.bind before the remaining ids here
            // are tried.
            EditorPanelBottomBinding.bind(ivImageEditRotate);

            id = 2131363338;
            TypeFaceTextView ivDivider = ViewFinder.findChildViewById(id, rootView);
            if (ivDivider == null) {
                break missingId;
            }

            id = 2131363339;
            TypeFaceTextView ivScale = ViewFinder.findChildViewById(id, rootView);
            if (ivScale == null) {
                break missingId;
            }

            id = 2131363508;
            ScrollRulerView scrollRuler = ViewFinder.findChildViewById(id, rootView);
            if (scrollRuler == null) {
                break missingId;
            }

            // The LinearLayout cast follows all five lookups, so a root of another type fails with
            // ClassCastException only when every child is present.
            return new EditorPerspectivePanelBinding((LinearLayout) rootView);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(name));
    }
}
