/*
 * View binding for the grid-cell layout. It inflates that layout or wraps an existing root, and
 * stops with an exception when a required child is missing. bind checks the icon and then the
 * title, but keeps only the root LinearLayout.
 */
package com.ga.editor.basecommon.bottom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.bottom.R;

import androidx.viewbinding.ViewBinding;

public final class BottomsheetbuilderGridAdapterBinding implements ViewBinding {
    public final LinearLayout rootView;

    public BottomsheetbuilderGridAdapterBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static BottomsheetbuilderGridAdapterBinding bind(View view) {
        // id follows the child being checked, so the exception names the first one missing.
        int id = R.id.icon;
        AppCompatImageView iconView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.icon, view);
        if (iconView != null) {
            id = R.id.title;
            TextView titleView = (TextView) ViewFinder.findChildViewById(R.id.title, view);
            if (titleView != null) {
                // The cast requires the layout root to be a LinearLayout.
                return new BottomsheetbuilderGridAdapterBinding((LinearLayout) view);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static BottomsheetbuilderGridAdapterBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root is inflated detached and added nowhere.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflated detached and then added by hand, so viewGroup must be non-null when
     * attachToParent is true.
     */
    public static BottomsheetbuilderGridAdapterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bottomsheetbuilder_grid_adapter, viewGroup, false);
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
