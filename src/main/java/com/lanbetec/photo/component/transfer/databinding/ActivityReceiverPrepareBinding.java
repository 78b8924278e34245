/*
 * Binds R.layout.activity_receiver_prepare, whose only required child is a FrameLayout under
 * R.id.overlay_container. inflate builds the tree and passes its root to bind. bind throws a
 * NullPointerException naming that id if the frame is absent; otherwise it wraps the root and the
 * frame.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvovan.util.ViewFinder;
import com.lanbetec.photo.component.transfer.R;

public final class ActivityReceiverPrepareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from R.id.overlay_container.
     */
    @NonNull
    public final FrameLayout contentContainer;

    public ActivityReceiverPrepareBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull FrameLayout contentContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReceiverPrepareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReceiverPrepareBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Inflating with attach set to false keeps the
        // returned view the layout root, and a true attachToParent needs a non-null parent for the
        // addView call.
        View root = inflater.inflate(R.layout.activity_receiver_prepare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReceiverPrepareBinding bind(@NonNull View rootView) {
        int id = R.id.overlay_container;
        FrameLayout contentContainer = ViewFinder.findView(id, rootView);
        if (contentContainer != null) {
            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityReceiverPrepareBinding((ConstraintLayout) rootView, contentContainer);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
