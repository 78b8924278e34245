/*
 * Checks that an editor title layout contains two text views and then keeps only its
 * ConstraintLayout root. inflate produces the tree and bind validates it. Neither text view is
 * stored, so the binding exposes them only through getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class TitleEditorBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public TitleEditorBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static TitleEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559036, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleEditorBinding bind(View rootView) {
        // Both text views are required in order; if the first is found but the second is missing,
        // id has already moved to the second and the message names it.
        int id = 2131364009;
        TypeFaceTextView inText = (TypeFaceTextView) ViewFinder.find(2131364009, rootView);
        if (inText != null) {
            id = 2131364010;
            TypeFaceTextView outText = (TypeFaceTextView) ViewFinder.find(2131364010, rootView);
            if (outText != null) {
                // The cast to ConstraintLayout happens only once both lookups pass.
                return new TitleEditorBinding((ConstraintLayout) rootView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}
