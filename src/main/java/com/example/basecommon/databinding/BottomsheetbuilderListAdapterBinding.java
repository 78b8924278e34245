/*
 * Binds the list-item layout: a LinearLayout root holding a FrameLayout selection area, an
 * AppCompatImageView, an ImageView and a TypeFaceTextView. Inflating always goes through bind,
 * which verifies that all four children exist. Only the root and the FrameLayout are kept as
 * fields for callers.
 */
package com.example.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;

public final class BottomsheetbuilderListAdapterBinding implements ViewBinding {

    public final LinearLayout rootView;
    /**
     * The container found by the fl_select id, exposed so callers can reach the selection area
     * without looking it up again.
     */
    public final FrameLayout flSelect;

    public BottomsheetbuilderListAdapterBinding(LinearLayout rootView,
            FrameLayout flSelect, AppCompatImageView imageView,
            ImageView itemSelect, TypeFaceTextView textView) {
        this.rootView = rootView;
        this.flSelect = flSelect;
    }

    /**
     * Four lookups run in order: fl_select, imageView, item_select, textView. Each runs only if
     * the previous one succeeded, and id is reassigned before it, so the exception names the first
     * missing view. For example, a layout with fl_select and imageView but no item_select reports
     * item_select. A root that is not a LinearLayout fails the cast.
     */
    public static BottomsheetbuilderListAdapterBinding bind(View rootView) {
        int id = R.id.fl_select;
        FrameLayout flSelect = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.fl_select);
        if (flSelect != null) {
            id = com.applovin.mediation.R.id.imageView;
            AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, com.applovin.mediation.R.id.imageView);
            if (imageView != null) {
                id = R.id.item_select;
                ImageView itemSelect = (ImageView) ViewFinder.findChildViewById(rootView, R.id.item_select);
                if (itemSelect != null) {
                    id = com.applovin.mediation.R.id.textView;
                    TypeFaceTextView textView = (TypeFaceTextView) ViewFinder.findChildViewById(rootView, com.applovin.mediation.R.id.textView);
                    if (textView != null) {
                        return new BottomsheetbuilderListAdapterBinding((LinearLayout) rootView, flSelect, imageView, itemSelect, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static BottomsheetbuilderListAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomsheetbuilderListAdapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by hand after inflating unattached, so bind receives the item
        // view. parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.bottomsheetbuilder_list_adapter, parent, false);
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
