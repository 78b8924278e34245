/*
 * View binding for the header-row layout, whose root is the title TextView itself, so nothing is
 * looked up below it.
 */
package com.ga.editor.basecommon.bottom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ga.editor.basecommon.bottom.R;

import androidx.viewbinding.ViewBinding;

public final class BottomsheetbuilderListHeaderBinding implements ViewBinding {
    public final TextView rootView;

    public BottomsheetbuilderListHeaderBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static BottomsheetbuilderListHeaderBinding bind(View view) {
        // Only null is rejected here; a root that is not a TextView fails at the cast below with a
        // ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) view;
        return new BottomsheetbuilderListHeaderBinding(textView);
    }

    public static BottomsheetbuilderListHeaderBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the header is inflated detached and added nowhere.
        return inflate(layoutInflater, null, false);
    }

    public static BottomsheetbuilderListHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached and then added by hand, so viewGroup must be non-null when
        // attachToParent is true.
        View root = layoutInflater.inflate(R.layout.bottomsheetbuilder_list_header, viewGroup, false);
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
