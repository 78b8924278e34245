/*
 * Binds the dialog_permission_require layout, keeping only its ConstraintLayout root. bind
 * requires six child ids to resolve with the expected view classes, then drops the results. The
 * first missing child raises a NullPointerException that names its resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class DialogPermissionRequireBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public DialogPermissionRequireBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * id tracks the lookup being tried, so the failure path names it. For example, if both images
     * resolve but 2131363735 does not, the message names 2131363735. The last four ids are also
     * required by DialogPermissionRequireBBinding.
     */
    public static DialogPermissionRequireBinding bind(View view) {
        int id = 2131362831;
        if ((ImageView) ViewFinder.findChildViewById(2131362831, view) != null) {
            id = 2131362956;
            if ((ImageView) ViewFinder.findChildViewById(2131362956, view) != null) {
                id = 2131363735;
                if ((TypeFaceTextView) ViewFinder.findChildViewById(2131363735, view) != null) {
                    id = 2131363833;
                    if ((TypeFaceTextView) ViewFinder.findChildViewById(2131363833, view) != null) {
                        id = 2131364035;
                        if ((TypeFaceButton) ViewFinder.findChildViewById(2131364035, view) != null) {
                            id = 2131364271;
                            if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364271, view) != null) {
                                // The root is cast only after all six lookups succeed, so a root
                                // that is not a ConstraintLayout throws ClassCastException here.
                                return new DialogPermissionRequireBinding((ConstraintLayout) view);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
    }

    public static DialogPermissionRequireBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout root for bind. Adding to parent happens
     * by hand when asked, so parent must then be non-null.
     */
    public static DialogPermissionRequireBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_permission_require, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
