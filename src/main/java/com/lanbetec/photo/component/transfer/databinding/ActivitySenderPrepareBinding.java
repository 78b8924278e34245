/*
 * Binds R.layout.activity_sender_prepare to a FrameLayout and an icon view, held alongside the
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind checks three ids in
 * order (frame_container, device_icon, staticCardView) and throws a NullPointerException naming
 * the first one missing. It constructs the binding only when all three are found.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvovan.util.ViewFinder;
import com.lanbetec.photo.component.transfer.R;

public final class ActivitySenderPrepareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from R.id.frame_container.
     */
    @NonNull
    public final FrameLayout contentContainer;

    /**
     * Filled from R.id.device_icon, typed as AppCompatImageView in this layout.
     */
    @NonNull
    public final AppCompatImageView iconView;

    public ActivitySenderPrepareBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull FrameLayout contentContainer, @NonNull AppCompatImageView iconView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySenderPrepareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySenderPrepareBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view the layout's own root; a true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_sender_prepare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySenderPrepareBinding bind(@NonNull View rootView) {
        // Records the id of each lookup, so the thrown message names the view that failed.
        int id;
        id = R.id.frame_container;
        FrameLayout contentContainer = ViewFinder.findView(id, rootView);
        if (contentContainer != null) {
            id = R.id.device_icon;
            AppCompatImageView iconView = ViewFinder.findView(id, rootView);
            if (iconView != null) {
                // staticCardView must be present for bind to succeed, though the constructor takes
                // only the frame and the icon.
                id = R.id.staticCardView;
                ConstraintLayout staticCardView = ViewFinder.findView(id, rootView);
                if (staticCardView != null) {
                    // Casts without a check, so the layout root must be a ConstraintLayout.
                    return new ActivitySenderPrepareBinding((ConstraintLayout) rootView,
                            contentContainer, iconView);
                }
            }
        }
        // For example, if device_icon is absent, id still holds R.id.device_icon and the message
        // ends with its resource name; the staticCardView lookup never runs.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
