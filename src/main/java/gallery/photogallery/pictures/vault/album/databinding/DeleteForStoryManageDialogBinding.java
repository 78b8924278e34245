/*
 * Binds a dialog layout to its root ConstraintLayout plus a negative and a positive
 * TypeFaceButton. bind checks four children in order. The first two are TypeFaceTextViews that are
 * verified but not kept, and the last two are the buttons. The binding is built only when all four
 * are found; otherwise bind throws with the resource name of the first absent ID. The inflate
 * overloads inflate the layout, attach it only when requested and finish with bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DeleteForStoryManageDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TypeFaceButton negativeButton;
    public final TypeFaceButton positiveButton;

    public DeleteForStoryManageDialogBinding(ConstraintLayout constraintLayout, TypeFaceButton typeFaceButton, TypeFaceButton typeFaceButton2) {
        this.rootView = constraintLayout;
        this.negativeButton = typeFaceButton;
        this.positiveButton = typeFaceButton2;
    }

    public static DeleteForStoryManageDialogBinding bind(View view) {
        // Casting the root first means a non-ConstraintLayout root fails with ClassCastException
        // before any child is checked.
        ConstraintLayout root = (ConstraintLayout) view;
        // i mirrors the ID under test. If 2131363833 returns null, i is still 2131363833 when
        // control leaves the ifs, and that resource name is reported.
        int i = 2131363735;
        if (((TypeFaceTextView) ViewFinder.find(2131363735, view)) != null) {
            i = 2131363833;
            if (((TypeFaceTextView) ViewFinder.find(2131363833, view)) != null) {
                i = 2131363946;
                TypeFaceButton typeFaceButton = (TypeFaceButton) ViewFinder.find(2131363946, view);
                if (typeFaceButton != null) {
                    i = 2131363990;
                    TypeFaceButton typeFaceButton2 = (TypeFaceButton) ViewFinder.find(2131363990, view);
                    if (typeFaceButton2 != null) {
                        // negativeButton is the view at 2131363946 and positiveButton the one at
                        // 2131363990.
                        return new DeleteForStoryManageDialogBinding(root, typeFaceButton, typeFaceButton2);
                    }
                }
            }
        }
        // Names the first required child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static DeleteForStoryManageDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DeleteForStoryManageDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated detached so that the returned view is the layout root that bind casts.
        View inflate = layoutInflater.inflate(2131558573, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
