/*
 * Binds a layout whose root view is itself the divider, so there are no children to look up and
 * both fields point at the same view.
 */
package com.example.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import gallery.photogallery.pictures.vault.album.R;

public final class BottomsheetbuilderListDividerBinding implements ViewBinding {

    public final View rootView;
    public final View divider;

    public BottomsheetbuilderListDividerBinding(View rootView, View divider) {
        this.rootView = rootView;
        this.divider = divider;
    }

    /**
     * With no children to check, the only failure here is a null root. It throws a
     * NullPointerException with the message rootView instead of the missing-ID message.
     */
    public static BottomsheetbuilderListDividerBinding bind(View rootView) {
        if (rootView != null) {
            return new BottomsheetbuilderListDividerBinding(rootView, rootView);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    public static BottomsheetbuilderListDividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomsheetbuilderListDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent, as passed by the one-argument overload, means no layout params are
        // generated from a parent for the inflated view.
        View view = inflater.inflate(R.layout.bottomsheetbuilder_list_divider, parent, false);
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
