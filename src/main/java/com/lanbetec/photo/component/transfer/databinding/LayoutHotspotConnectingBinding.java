/*
 * Binds the layout_hotspot_connecting layout and keeps only its root. bind checks that a progress
 * indicator and a text view exist, but exposes neither, so callers reach them only by looking them
 * up on getRoot().
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class LayoutHotspotConnectingBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public LayoutHotspotConnectingBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static LayoutHotspotConnectingBinding bind(View view) {
        // Each check throws its own exception naming its ID, so no running index is needed.
        // progress_indicator is checked first, so if both views are missing, only it is reported.
        if (((CircularProgressIndicator) ViewFinder.findChildViewById(R.id.progress_indicator, view)) != null) {
            if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_connecting, view)) != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                return new LayoutHotspotConnectingBinding((ConstraintLayout) view);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_connecting)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.progress_indicator)));
    }

    public static LayoutHotspotConnectingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutHotspotConnectingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates without attaching and adds the view by hand when z is true; viewGroup must then
        // be non-null.
        View inflate = layoutInflater.inflate(R.layout.layout_hotspot_connecting, viewGroup, false);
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
