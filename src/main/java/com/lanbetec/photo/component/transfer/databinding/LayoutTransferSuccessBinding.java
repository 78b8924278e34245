/*
 * Binds layout_transfer_success and keeps its root, the first Lottie animation, a done button and
 * a message text. bind checks four IDs in order and throws on the first missing one. The second
 * animation view is required but not kept. The inflate overloads inflate the layout, optionally
 * add it to a parent, then bind.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutTransferSuccessBinding implements ViewBinding {
    /**
     * Holds only the view under animation_view; the one under animation_view_2 cannot be reached
     * through this binding.
     */
    public final LottieAnimationView animationView;
    public final TypeFaceButton doneButton;
    public final TypeFaceTextView messageText;
    public final ConstraintLayout rootView;

    public LayoutTransferSuccessBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView,
                                        TypeFaceButton typeFaceButton, TypeFaceTextView typeFaceTextView) {
        this.rootView = constraintLayout;
        this.animationView = lottieAnimationView;
        this.doneButton = typeFaceButton;
        this.messageText = typeFaceTextView;
    }

    public static LayoutTransferSuccessBinding bind(View view) {
        // i starts at animation_view, so a missing first animation is reported by the final throw.
        // animation_view_2 has its own throw and leaves i unchanged.
        int i = R.id.animation_view;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.animation_view, view);
        if (lottieAnimationView != null) {
            if (((LottieAnimationView) ViewFinder.findChildViewById(R.id.animation_view_2, view)) != null) {
                i = R.id.done_button;
                TypeFaceButton typeFaceButton = (TypeFaceButton) ViewFinder.findChildViewById(R.id.done_button, view);
                if (typeFaceButton != null) {
                    // For example, with message_text missing, i is R.id.message_text when control
                    // falls out, and the message names that ID.
                    i = R.id.message_text;
                    TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.message_text, view);
                    if (typeFaceTextView != null) {
                        // The root must be a ConstraintLayout; the cast happens only after all
                        // lookups succeed.
                        return new LayoutTransferSuccessBinding((ConstraintLayout) view, lottieAnimationView,
                                                                typeFaceButton, typeFaceTextView);
                    }
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.animation_view_2)));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LayoutTransferSuccessBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutTransferSuccessBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // When z is true, viewGroup must be non-null for addView; otherwise the returned view is
        // left unattached.
        View inflate = layoutInflater.inflate(R.layout.layout_transfer_success, viewGroup, false);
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
