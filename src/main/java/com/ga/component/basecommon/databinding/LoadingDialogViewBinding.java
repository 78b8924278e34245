/*
 * Binds a LinearLayout-rooted loading dialog layout that must contain a LoadCircleView, an image
 * view, a FrameLayout, a text view, a RightDiaView and a WrongDiaView. bind casts the root first,
 * then checks the six children in a fixed order and throws a NullPointerException naming the first
 * one missing. The binding keeps only the FrameLayout child, as contentFrame, together with the
 * root. Both inflate overloads lead to bind.
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.loadingdialog.view.LoadCircleView;
import com.ga.editor.basecommon.loadingdialog.view.RightDiaView;
import com.ga.editor.basecommon.loadingdialog.view.WrongDiaView;

import androidx.viewbinding.ViewBinding;

public final class LoadingDialogViewBinding implements ViewBinding {

    /**
     * Holds the FrameLayout child found in bind, so callers can reach it without a fresh lookup.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout rootView;

    /**
     * The frame comes first and the root second, the reverse of how the fields are listed.
     * rootView is what getRoot() returns.
     */
    public LoadingDialogViewBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
        this.contentFrame = frameLayout;
    }

    @NonNull
    public static LoadingDialogViewBinding bind(@NonNull View view) {
        // The root cast comes before any child lookup, so a root of the wrong type fails with a
        // ClassCastException even when every child is present.
        LinearLayout layout = (LinearLayout) view;
        Object loadCircleView = (LoadCircleView) ViewFinder.findChildViewById(2131362996, view);
        if (loadCircleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362996)));
        }
        Object iconView = (AppCompatImageView) ViewFinder.findChildViewById(2131363111, view);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363111)));
        }
        // This is the one child the binding keeps; it is cast again to FrameLayout when the
        // binding is built.
        Object frame = (FrameLayout) ViewFinder.findChildViewById(2131363113, view);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363113)));
        }
        Object textView = (TextView) ViewFinder.findChildViewById(2131363115, view);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363115)));
        }
        Object rightDiaView = (RightDiaView) ViewFinder.findChildViewById(2131363414, view);
        if (rightDiaView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363414)));
        }
        // The final check reverses the pattern: the binding is returned on success, and the throw
        // below runs only when this child is missing.
        Object wrongDiaView = (WrongDiaView) ViewFinder.findChildViewById(2131364407, view);
        if (wrongDiaView != null) {
            return new LoadingDialogViewBinding((FrameLayout) frame, layout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364407)));
    }

    @NonNull
    public static LoadingDialogViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoadingDialogViewBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against the parent with attach set to false gives the root the parent's layout
        // params. It is added below only when attachToParent is true, which requires a non-null
        // parent.
        View inflate = layoutInflater.inflate(2131558874, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
