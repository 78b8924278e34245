/*
 * Binds a LinearLayout-rooted hint layout whose required children use the platform IDs
 * android.R.id.icon and android.R.id.message instead of app IDs. bind checks the icon, casts the
 * root, then checks the message, and it keeps only the root. Both inflate overloads lead to bind.
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class WindowHintBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    public WindowHintBinding(@NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @NonNull
    public static WindowHintBinding bind(@NonNull View view) {
        // Because the ID comes from the platform namespace, getResourceName in the error message
        // reports a name from the android package.
        Object iconView = (ImageView) ViewFinder.findChildViewById(android.R.id.icon, view);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(android.R.id.icon)));
        }
        // The cast sits between the two checks. A wrong root with no icon throws a
        // NullPointerException, but a wrong root with an icon throws a ClassCastException before
        // the message is checked.
        LinearLayout layout = (LinearLayout) view;
        Object messageView = (TypeFaceTextView) ViewFinder.findChildViewById(android.R.id.message, view);
        if (messageView != null) {
            return new WindowHintBinding(layout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(android.R.id.message)));
    }

    @NonNull
    public static WindowHintBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WindowHintBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params unless attachToParent is true. In that case it
        // must be non-null for addView.
        View inflate = layoutInflater.inflate(2131559049, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
