/*
 * View binding for the list sheet layout, the same layout BottomSheetAdapterBuilder inflates
 * directly. bind requires header_view and then recycler under the root, and throws naming
 * whichever is missing first. Only the root and the header view are stored.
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

public final class BottomsheetbuilderSheetListBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final View headerView;

    public BottomsheetbuilderSheetListBinding(LinearLayout rootView, View headerView) {
        this.rootView = rootView;
        this.headerView = headerView;
    }

    public static BottomsheetbuilderSheetListBinding bind(View view) {
        // id is updated before each lookup. If header_view is missing, the message names
        // header_view and recycler is never checked.
        int id = R.id.header_view;
        View headerView = ViewFinder.findChildViewById(R.id.header_view, view);
        if (headerView != null) {
            id = R.id.recycler;
            // Checked for presence only; the builder finds this RecyclerView again by id.
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler, view);
            if (recyclerView != null) {
                // The root must be a LinearLayout, or the cast throws.
                return new BottomsheetbuilderSheetListBinding((LinearLayout) view, headerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static BottomsheetbuilderSheetListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflated detached and added by hand when attachToParent is true, so viewGroup must be
     * non-null then.
     */
    public static BottomsheetbuilderSheetListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bottomsheetbuilder_sheet_list, viewGroup, false);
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
