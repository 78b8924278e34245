/*
 * Binds the grid-item layout, a LinearLayout root with an AppCompatImageView and a TextView child.
 * Both inflate overloads inflate the layout and pass the new view to bind, which checks that each
 * child exists before building the binding. getRoot returns that root.
 */
package com.example.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.applovin.mediation.R;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

public final class BottomsheetbuilderGridAdapterBinding implements ViewBinding {

    public final LinearLayout rootView;

    public BottomsheetbuilderGridAdapterBinding(LinearLayout rootView,
            AppCompatImageView imageView, TextView textView) {
        this.rootView = rootView;
    }

    /**
     * Children are checked in order, imageView then textView, and id holds the one being looked
     * up. A layout that has imageView but lacks textView therefore throws with a message naming
     * the textView resource. The root must be a LinearLayout or the cast fails.
     */
    public static BottomsheetbuilderGridAdapterBinding bind(View rootView) {
        int id = R.id.imageView;
        AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.imageView);
        if (imageView != null) {
            id = R.id.textView;
            TextView textView = (TextView) ViewFinder.findChildViewById(rootView, R.id.textView);
            if (textView != null) {
                return new BottomsheetbuilderGridAdapterBinding((LinearLayout) rootView, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static BottomsheetbuilderGridAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomsheetbuilderGridAdapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so the inflater returns the item view itself,
        // not parent, which is the view bind expects.
        View view = inflater.inflate(gallery.photogallery.pictures.vault.album.R.layout.bottomsheetbuilder_grid_adapter,
                parent, false);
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
