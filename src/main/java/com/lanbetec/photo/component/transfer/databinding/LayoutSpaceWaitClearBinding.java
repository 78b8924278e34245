/*
 * Binds layout_space_wait_clear and exposes its root, a clear button and the view under
 * space_view. bind also requires two text views that it does not store. It mixes a running ID with
 * dedicated throws to report the first missing child.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutSpaceWaitClearBinding implements ViewBinding {
    public final TypeFaceButton clearButton;
    public final ConstraintLayout rootView;
    /**
     * Typed only as View, so no cast is applied to whatever sits under space_view.
     */
    public final View spaceView;

    public LayoutSpaceWaitClearBinding(ConstraintLayout constraintLayout, TypeFaceButton typeFaceButton, View view) {
        this.rootView = constraintLayout;
        this.clearButton = typeFaceButton;
        this.spaceView = view;
    }

    public static LayoutSpaceWaitClearBinding bind(View view) {
        // i stays at clear_button through the two text-view checks, which throw on their own. It
        // changes only before the space_view lookup.
        int i = R.id.clear_button;
        TypeFaceButton typeFaceButton = (TypeFaceButton) ViewFinder.findChildViewById(R.id.clear_button, view);
        if (typeFaceButton != null) {
            if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_space_status, view)) != null) {
                if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_space_title, view)) != null) {
                    i = R.id.space_view;
                    View spaceView = ViewFinder.findChildViewById(R.id.space_view, view);
                    // If space_view is null, control skips the else branches and reaches the final
                    // throw with i equal to R.id.space_view. A missing clear_button reaches the
                    // same throw with i still R.id.clear_button.
                    if (spaceView != null) {
                        return new LayoutSpaceWaitClearBinding((ConstraintLayout) view, typeFaceButton, spaceView);
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_space_title)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_space_status)));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LayoutSpaceWaitClearBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutSpaceWaitClearBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // When z is true, viewGroup must be non-null. The view is added before bind runs.
        View inflate = layoutInflater.inflate(R.layout.layout_space_wait_clear, viewGroup, false);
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
