/*
 * Binds a FrameLayout-rooted layout that must contain a RecyclerView child. Both inflate overloads
 * end in bind. bind verifies that the child exists and wraps only the root, so callers reach the
 * list by looking it up from getRoot().
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class ItemMovieBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public ItemMovieBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static ItemMovieBinding bind(@NonNull View view) {
        // A missing RecyclerView raises a NullPointerException whose message carries the ID's
        // resource name. The root cast below runs only after this check passes.
        Object recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363420, view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363420)));
        }
        // A root that is not a FrameLayout throws a ClassCastException here.
        return new ItemMovieBinding((FrameLayout) view);
    }

    @NonNull
    public static ItemMovieBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemMovieBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The root takes layout params from the parent without being attached. It is added below
        // only on request, which then requires a non-null parent.
        View inflate = layoutInflater.inflate(2131558804, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
