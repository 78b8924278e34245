/*
 * Binds a layout whose root is a FrameLayout holding one required image child. Inflation always
 * ends in bind. bind checks for the child, then casts the root and wraps it, so getRoot() returns
 * the inflated FrameLayout.
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class DotLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public DotLayoutBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static DotLayoutBinding bind(@NonNull View view) {
        // If this lookup yields null, bind throws before casting the root, so a missing child is
        // reported even when the root type is also wrong.
        Object imageView = (ImageView) ViewFinder.findChildViewById(2131362335, view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362335)));
        }
        // A root that is not a FrameLayout fails here with a ClassCastException.
        return new DotLayoutBinding((FrameLayout) view);
    }

    @NonNull
    public static DotLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DotLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is a separate step so the root can use the parent's layout params without
        // being added automatically. Passing true with a null parent fails at addView.
        View inflate = layoutInflater.inflate(2131558657, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
