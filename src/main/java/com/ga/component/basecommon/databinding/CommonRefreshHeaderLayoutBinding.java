/*
 * Wraps an inflated layout whose root is a FrameLayout and returns that root from getRoot(). Both
 * inflate overloads pass the new view to bind. bind checks that one required image child is
 * present before it builds the binding, so a layout without that child fails at inflation time.
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class CommonRefreshHeaderLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public CommonRefreshHeaderLayoutBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static CommonRefreshHeaderLayoutBinding bind(@NonNull View view) {
        // The child only has to be present; the binding keeps no field for it.
        Object imageView = (AppCompatImageView) ViewFinder.findChildViewById(2131362880, view);
        if (imageView == null) {
            // getResourceName turns the numeric ID into its resource name for the error message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362880)));
        }
        return new CommonRefreshHeaderLayoutBinding((FrameLayout) view);
    }

    @NonNull
    public static CommonRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommonRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach set to false lets the root take layout params from that
        // parent. Attaching happens separately below, so attachToParent true needs a non-null
        // parent.
        View inflate = layoutInflater.inflate(2131558557, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
