/*
 * Binds a ConstraintLayout-rooted text-input layout made of an EditText, two ImageViews and a
 * LinearLayout. All of these except the LinearLayout are kept as fields. bind checks the four
 * children in order and throws, naming the first one missing. The role-named accessors return the
 * same field references, so both ways of naming reach the same views.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LayoutStickerEditBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditText editText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public LayoutStickerEditBinding(ConstraintLayout root, EditText editText, ImageView leftIcon, ImageView rightIcon) {
        this.root = root;
        this.editText = editText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    // The text input screens name the same views by their role.
    public EditText getInputView() { return editText; }
    /**
     * Returns the leftIcon field itself, so work done through either name acts on one view.
     */
    public ImageView getClearView() { return leftIcon; }
    /**
     * Returns the rightIcon field itself; no extra lookup is done.
     */
    public ImageView getConfirmView() { return rightIcon; }

    public static LayoutStickerEditBinding bind(View view) {
        int id = 2131362423;
        EditText editText = (EditText)ViewFinder.findChildViewById(2131362423, view);
        if(editText != null) {
            id = 2131362830;
            ImageView leftIcon = (ImageView)ViewFinder.findChildViewById(2131362830, view);
            if(leftIcon != null) {
                id = 2131363084;
                // This LinearLayout must exist for bind to succeed, but it is not stored, so reach
                // it through root if needed.
                if(((LinearLayout)ViewFinder.findChildViewById(2131363084, view)) != null) {
                    id = 2131363958;
                    ImageView rightIcon = (ImageView)ViewFinder.findChildViewById(2131363958, view);
                    if(rightIcon != null) {
                        return new LayoutStickerEditBinding(((ConstraintLayout)view), editText, leftIcon, rightIcon);
                    }
                }
            }
        }

        // For example, a missing right icon means three checks passed and id holds the fourth
        // lookup's value.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutStickerEditBinding inflate(LayoutInflater inflater) {
        return LayoutStickerEditBinding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutStickerEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is done by the explicit addView
        // when requested.
        View view = inflater.inflate(2131558856, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LayoutStickerEditBinding.bind(view);
    }
}
