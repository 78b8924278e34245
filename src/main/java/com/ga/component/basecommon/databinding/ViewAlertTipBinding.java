/*
 * Binds a RelativeLayout-rooted tip layout that must contain two image views and a
 * TypeFaceTextView. bind checks the three children in order, throws a NullPointerException naming
 * the first missing ID, and otherwise wraps only the root. Both inflate overloads route the new
 * view through bind, so getRoot() returns the inflated RelativeLayout.
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class ViewAlertTipBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    public ViewAlertTipBinding(@NonNull RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    @NonNull
    public static ViewAlertTipBinding bind(@NonNull View view) {
        // Each failed lookup stops bind at once, so at most one missing ID is reported per call.
        Object firstImage = (ImageView) ViewFinder.findChildViewById(2131361949, view);
        if (firstImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131361949)));
        }
        Object textView = (TypeFaceTextView) ViewFinder.findChildViewById(2131363287, view);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363287)));
        }
        Object secondImage = (ImageView) ViewFinder.findChildViewById(2131363849, view);
        // On this last check the success path returns inside the if; the throw below runs only
        // when the second image is missing.
        if (secondImage != null) {
            // The root is cast here after all child checks, so a root that is not a RelativeLayout
            // fails with a ClassCastException.
            return new ViewAlertTipBinding((RelativeLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363849)));
    }

    @NonNull
    public static ViewAlertTipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewAlertTipBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params without attaching; it must be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(2131559044, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
