/*
 * Binds a prompt layout made of a title, a description and an action button on a ConstraintLayout
 * root; inflate creates the tree and bind checks for all three before building the binding. Unlike
 * the neighbouring bindings, bind casts the root before any lookup and sets the failing id only on
 * the branch that fails.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ToSettingLayoutBinding implements ViewBinding {

    public final TypeFaceButton actionButton;

    public final TypeFaceTextView descriptionText;

    public final ConstraintLayout rootView;

    public final TypeFaceTextView titleText;

    public ToSettingLayoutBinding(ConstraintLayout rootView, TypeFaceTextView titleText, TypeFaceButton actionButton, TypeFaceTextView descriptionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ToSettingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToSettingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559037, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToSettingLayoutBinding bind(View rootView) {
        // Casting first means a root of the wrong type fails with ClassCastException even when all
        // the children are present.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // id starts at the title's id, so a missing title leaves it unchanged and falls straight
        // through to the throw.
        int id = 2131363833;
        TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.find(2131363833, rootView);
        if (titleText != null) {
            TypeFaceButton actionButton = (TypeFaceButton) ViewFinder.find(2131363946, rootView);
            if (actionButton != null) {
                TypeFaceTextView descriptionText = (TypeFaceTextView) ViewFinder.find(2131363977, rootView);
                if (descriptionText != null) {
                    return new ToSettingLayoutBinding(constraintLayout, titleText, actionButton, descriptionText);
                }
                // Reached when the button exists but the description does not, so the message
                // names the description.
                id = 2131363977;
            } else {
                // Reached when the title exists but the button does not.
                id = 2131363946;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}
