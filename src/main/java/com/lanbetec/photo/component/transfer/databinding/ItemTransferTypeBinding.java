/*
 * Binds the item_transfer_type layout to seven typed fields. bind finds six children in order and
 * stores every one it finds, so each required ID maps to a field. The first missing ID is reported
 * by name. inflate creates the view and forwards it to bind, adding it to a parent only when
 * asked.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ItemTransferTypeBinding implements ViewBinding {
    /**
     * Typed as a plain View with no cast, so any view type under R.id.divider is accepted.
     */
    public final View divider;
    public final ConstraintLayout itemLayout;
    /**
     * Material CircularProgressIndicator; the cast fails if the view under progress_indicator is
     * another type.
     */
    public final CircularProgressIndicator progressIndicator;
    public final AppCompatImageView statusIcon;
    public final ConstraintLayout rootView;
    public final AppCompatImageView typeIcon;
    public final TypeFaceTextView typeName;

    /**
     * The order is root, item layout, type icon, divider, progress, status icon, name. The root
     * and item layout are both ConstraintLayouts, and the two icons are both AppCompatImageViews,
     * so swapping same-typed arguments would still compile.
     */
    public ItemTransferTypeBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
                                   AppCompatImageView appCompatImageView, View view, CircularProgressIndicator circularProgressIndicator,
                                   AppCompatImageView appCompatImageView2, TypeFaceTextView typeFaceTextView) {
        this.rootView = constraintLayout;
        this.itemLayout = constraintLayout2;
        this.typeIcon = appCompatImageView;
        this.divider = view;
        this.progressIndicator = circularProgressIndicator;
        this.statusIcon = appCompatImageView2;
        this.typeName = typeFaceTextView;
    }

    public static ItemTransferTypeBinding bind(View view) {
        // i tracks the ID being looked up, so the final throw names the missing one. For example,
        // if type_name is absent, i is R.id.type_name when control reaches the throw.
        int i = R.id.item_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.item_layout, view);
        if (constraintLayout != null) {
            i = R.id.type_icon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.type_icon, view);
            if (appCompatImageView != null) {
                i = R.id.divider;
                View dividerView = ViewFinder.findChildViewById(R.id.divider, view);
                if (dividerView != null) {
                    i = R.id.progress_indicator;
                    CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewFinder.findChildViewById(R.id.progress_indicator, view);
                    if (circularProgressIndicator != null) {
                        i = R.id.status_icon;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.status_icon, view);
                        if (appCompatImageView2 != null) {
                            i = R.id.type_name;
                            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.type_name, view);
                            if (typeFaceTextView != null) {
                                // The view is cast to ConstraintLayout as the root. itemLayout is
                                // a separate, nested ConstraintLayout.
                                return new ItemTransferTypeBinding((ConstraintLayout) view, constraintLayout,
                                                                   appCompatImageView, dividerView, circularProgressIndicator, appCompatImageView2, typeFaceTextView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemTransferTypeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemTransferTypeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // viewGroup is used only for layout parameters during inflation. Passing z as true also
        // adds the view to it, and then viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.item_transfer_type, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
