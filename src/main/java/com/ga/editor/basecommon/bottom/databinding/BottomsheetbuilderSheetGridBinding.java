/*
 * View binding for the grid sheet layout. bind requires a header view and then a RecyclerView
 * under the root, and throws naming the first one missing. It stores the root and the header view,
 * but not the RecyclerView.
 */
package com.ga.editor.basecommon.bottom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.bottom.R;

import androidx.viewbinding.ViewBinding;

public final class BottomsheetbuilderSheetGridBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final View headerView;

    public BottomsheetbuilderSheetGridBinding(LinearLayout rootView, View headerView) {
        this.rootView = rootView;
        this.headerView = headerView;
    }

    public static BottomsheetbuilderSheetGridBinding bind(View view) {
        // id names the lookup in progress. If header_view is found but recycler is not, the
        // exception reports recycler.
        int id = R.id.header_view;
        View headerView = ViewFinder.findChildViewById(R.id.header_view, view);
        if (headerView != null) {
            id = R.id.recycler;
            // The RecyclerView is only checked for presence and is not kept.
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler, view);
            if (recyclerView != null) {
                // The root must be a LinearLayout, or the cast throws.
                return new BottomsheetbuilderSheetGridBinding((LinearLayout) view, headerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static BottomsheetbuilderSheetGridBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflated detached, then added to viewGroup only when attachToParent is true; viewGroup must
     * be non-null in that case.
     */
    public static BottomsheetbuilderSheetGridBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bottomsheetbuilder_sheet_grid, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
