/*
 * Binds the grid sheet layout, a LinearLayout holding a fakeShadow view and a RecyclerView.
 * inflate passes the new view to bind, which requires both children. Only the root and fakeShadow
 * are stored, and getRoot returns the root.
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

public final class BottomsheetbuilderSheetGridBinding implements ViewBinding {

    public final LinearLayout rootView;
    /**
     * The child found by the fakeShadow id, kept public so callers can reach it directly.
     */
    public final View fakeShadow;

    public BottomsheetbuilderSheetGridBinding(LinearLayout rootView,
            View fakeShadow, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.fakeShadow = fakeShadow;
    }

    /**
     * fakeShadow is checked before recyclerView, and id follows the lookup in progress, so a
     * missing RecyclerView produces a message naming recyclerView. A root that is not a
     * LinearLayout fails the cast.
     */
    public static BottomsheetbuilderSheetGridBinding bind(View rootView) {
        int id = R.id.fakeShadow;
        View fakeShadow = ViewFinder.findChildViewById(rootView, R.id.fakeShadow);
        if (fakeShadow != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView != null) {
                return new BottomsheetbuilderSheetGridBinding((LinearLayout) rootView, fakeShadow, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static BottomsheetbuilderSheetGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomsheetbuilderSheetGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true with a null parent, the call reaches parent.addView on null.
        // The one-argument overload avoids this by passing false.
        View view = inflater.inflate(R.layout.bottomsheetbuilder_sheet_grid, parent, false);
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
