/*
 * Binds a header layout whose root is a single TextView. bind casts the inflated view and uses it
 * as both the root and the text view, and getRoot returns it.
 */
package com.example.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import gallery.photogallery.pictures.vault.album.R;

public final class BottomsheetbuilderListHeaderBinding implements ViewBinding {

    public final TextView rootView;

    public BottomsheetbuilderListHeaderBinding(TextView rootView, TextView textView) {
        this.rootView = rootView;
    }

    /**
     * A null root throws a NullPointerException. A root that is not a TextView throws a
     * ClassCastException at the cast, so the layout's top element must stay a TextView.
     */
    public static BottomsheetbuilderListHeaderBinding bind(View rootView) {
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            return new BottomsheetbuilderListHeaderBinding(textView, textView);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    public static BottomsheetbuilderListHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomsheetbuilderListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so bind sees the TextView itself. Attaching to parent
        // happens afterwards, and only when asked.
        View view = inflater.inflate(R.layout.bottomsheetbuilder_list_header, parent, false);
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
