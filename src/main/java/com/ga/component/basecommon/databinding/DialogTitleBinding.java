/*
 * Binds a layout whose root is itself a MyTextView and which has no children to check. Both
 * inflate overloads create the view and hand it to bind, which casts it and stores it as rootView
 * for getRoot().
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ga.editor.basecommon.widget.MyTextView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class DialogTitleBinding implements ViewBinding {

    @NonNull
    public final MyTextView rootView;

    public DialogTitleBinding(@NonNull MyTextView myTextView) {
        this.rootView = myTextView;
    }

    @NonNull
    public static DialogTitleBinding bind(@NonNull View view) {
        // A null view fails here with a NullPointerException whose message is rootView. A non-null
        // view of another type fails on the cast below with a ClassCastException.
        Objects.requireNonNull(view, "rootView");
        return new DialogTitleBinding((MyTextView) view);
    }

    @NonNull
    public static DialogTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogTitleBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params; the view is added to it only when attachToParent
        // is true.
        View inflate = layoutInflater.inflate(2131558641, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
