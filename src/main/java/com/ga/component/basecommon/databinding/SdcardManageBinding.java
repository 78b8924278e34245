/*
 * Binds a ConstraintLayout-rooted layout that must contain an image view, a MyNestScrollView and
 * two TypeFaceTextViews. bind checks these four in order and throws a NullPointerException for the
 * first one missing. The binding keeps the image view as icon and the first text view as
 * titleView, next to the root. Both inflate overloads lead to bind.
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.MyNestScrollView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class SdcardManageBinding implements ViewBinding {

    /**
     * Holds the image view from the first lookup in bind.
     */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the text view from the third lookup, not the fourth, even though both are
     * TypeFaceTextViews.
     */
    @NonNull
    public final TypeFaceTextView titleView;

    /**
     * The parameters are image, root, text, which does not match the field order; a new caller
     * must pass them in this order.
     */
    public SdcardManageBinding(@NonNull AppCompatImageView appCompatImageView, @NonNull ConstraintLayout constraintLayout, @NonNull TypeFaceTextView typeFaceTextView) {
        this.rootView = constraintLayout;
        this.icon = appCompatImageView;
        this.titleView = typeFaceTextView;
    }

    @NonNull
    public static SdcardManageBinding bind(@NonNull View view) {
        Object imageView = (AppCompatImageView) ViewFinder.findChildViewById(2131362831, view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362831)));
        }
        // The scroll view must be present but is not stored in the binding.
        Object scrollView = (MyNestScrollView) ViewFinder.findChildViewById(2131363549, view);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363549)));
        }
        Object titleText = (TypeFaceTextView) ViewFinder.findChildViewById(2131363851, view);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363851)));
        }
        Object otherText = (TypeFaceTextView) ViewFinder.findChildViewById(2131364222, view);
        if (otherText != null) {
            // The casts here run only after all four checks pass, so a wrong root or child type
            // surfaces as a ClassCastException only for a layout that is otherwise complete.
            return new SdcardManageBinding((AppCompatImageView) imageView, (ConstraintLayout) view, (TypeFaceTextView) titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364222)));
    }

    @NonNull
    public static SdcardManageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SdcardManageBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is a separate step after inflation. attachToParent true with a null parent
        // fails at addView.
        View inflate = layoutInflater.inflate(2131558995, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
