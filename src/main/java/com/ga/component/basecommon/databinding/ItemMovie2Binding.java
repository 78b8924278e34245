/*
 * Binds a layout whose root is a TextView with no children. inflate creates the view and bind
 * casts it, so getRoot() returns that TextView.
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class ItemMovie2Binding implements ViewBinding {

    @NonNull
    public final TextView rootView;
    public ItemMovie2Binding(@NonNull TextView textView) {
        this.rootView = textView;
    }

    @NonNull
    public static ItemMovie2Binding bind(@NonNull View view) {
        // A null view throws a NullPointerException with the message rootView. A view that is not
        // a TextView fails on the cast that follows.
        Objects.requireNonNull(view, "rootView");
        return new ItemMovie2Binding((TextView) view);
    }

    @NonNull
    public static ItemMovie2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemMovie2Binding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is separate from inflation, so the root gets the parent's layout params either
        // way. With attachToParent true, the parent must be non-null.
        View inflate = layoutInflater.inflate(2131558805, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
