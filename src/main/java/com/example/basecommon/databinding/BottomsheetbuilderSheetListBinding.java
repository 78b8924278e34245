/*
 * Binds the list sheet layout: a LinearLayout with a fakeShadow view and a RecyclerView child.
 * Inflation hands the view to bind, which confirms both children and keeps the root and
 * fakeShadow. getRoot returns the root.
 */
package com.example.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;

public final class BottomsheetbuilderSheetListBinding implements ViewBinding {

    public final LinearLayout rootView;
    /**
     * Reference to the fakeShadow child, public for direct access by callers.
     */
    public final View fakeShadow;

    public BottomsheetbuilderSheetListBinding(LinearLayout rootView,
            View fakeShadow, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.fakeShadow = fakeShadow;
    }

    /**
     * Lookups stop at the first miss. If fakeShadow is absent, id still holds fakeShadow and the
     * exception names it; otherwise recyclerView is checked and named on failure. The root must be
     * a LinearLayout.
     */
    public static BottomsheetbuilderSheetListBinding bind(View rootView) {
        int id = R.id.fakeShadow;
        View fakeShadow = ViewFinder.findChildViewById(rootView, R.id.fakeShadow);
        if (fakeShadow != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView != null) {
                return new BottomsheetbuilderSheetListBinding((LinearLayout) rootView, fakeShadow, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static BottomsheetbuilderSheetListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomsheetbuilderSheetListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so the returned view is the sheet root that
        // bind inspects. When attachToParent is true the view is added to parent, which must then
        // be non-null.
        View view = inflater.inflate(R.layout.bottomsheetbuilder_sheet_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
