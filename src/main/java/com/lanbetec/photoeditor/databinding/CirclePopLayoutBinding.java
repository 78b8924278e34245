/*
 * View binding for a ConstraintLayout-rooted layout that exposes four pop views. inflate creates
 * the tree, and bind checks seven child IDs in order before building the binding from the root and
 * the four pop views.
 */
package com.lanbetec.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class CirclePopLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View popView1;

    public final View popView2;

    public final View popView3;

    public final View popView4;

    public CirclePopLayoutBinding(ConstraintLayout rootView, View popView1, View popView2, View popView3, View popView4) {
        this.rootView = rootView;
        this.popView1 = popView1;
        this.popView2 = popView2;
        this.popView3 = popView3;
        this.popView4 = popView4;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static CirclePopLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root only when attachToParent is true, in which case
     * parent must be non-null.
     */
    public static CirclePopLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558547, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CirclePopLayoutBinding.bind(root);
    }

    /**
     * Each lookup stops at the first missing ID with a NullPointerException naming its resource.
     * The ConstraintLayout and two TextView lookups are checked and cast but not stored, so a view
     * of the wrong type there still fails with a ClassCastException.
     */
    public static CirclePopLayoutBinding bind(View rootView) {

        int id = 2131362187;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
        if (constraintLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = 2131362262;
        TextView textView = (TextView) ViewFinder.find(id, rootView);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = 2131363794;
        TextView textView2 = (TextView) ViewFinder.find(id, rootView);
        if (textView2 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = 2131363891;
        // The four pop views are kept as plain View with no cast, so any view type is accepted for
        // them.
        View pop_view_1 = ViewFinder.find(id, rootView);
        if (pop_view_1 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = 2131363892;
        View pop_view_2 = ViewFinder.find(id, rootView);
        if (pop_view_2 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = 2131363893;
        View pop_view_3 = ViewFinder.find(id, rootView);
        if (pop_view_3 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = 2131363894;
        View pop_view_4 = ViewFinder.find(id, rootView);
        if (pop_view_4 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root itself is cast to ConstraintLayout, which is separate from the child
        // ConstraintLayout found above.
        return new CirclePopLayoutBinding((ConstraintLayout)rootView, pop_view_1, pop_view_2, pop_view_3, pop_view_4);
    }
}
