/*
 * View binding for the divider-row layout. Its root is itself the divider, so bind does no child
 * lookups and both fields point to one view.
 */
package com.ga.editor.basecommon.bottom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ga.editor.basecommon.bottom.R;

import androidx.viewbinding.ViewBinding;

public final class BottomsheetbuilderListDividerBinding implements ViewBinding {
    public final View rootView;

    public final View dividerView;

    public BottomsheetbuilderListDividerBinding(View rootView, View dividerView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
    }

    /**
     * Only a null view is rejected, with a message naming rootView; any other view is accepted as
     * the divider.
     */
    public static BottomsheetbuilderListDividerBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new BottomsheetbuilderListDividerBinding(view, view);
    }

    public static BottomsheetbuilderListDividerBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the divider is inflated detached and added nowhere.
        return inflate(layoutInflater, null, false);
    }

    public static BottomsheetbuilderListDividerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true the view is added to viewGroup,
        // which must then be non-null.
        View root = layoutInflater.inflate(R.layout.bottomsheetbuilder_list_divider, viewGroup, false);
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
