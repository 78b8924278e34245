/*
 * Binds the fragment_sender_qr_code layout to typed fields. bind looks up nine child IDs in order
 * and throws on the first absent one, naming its resource. The inflate overloads inflate the
 * layout and pass the root to bind. Four children plus the root are kept. The inner
 * qr_code_layout, both corner icons, the hint and the title are verified and then discarded.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSenderQrCodeBinding implements ViewBinding {
    /**
     * A ConstraintLayout Group is a helper that refers to other views by ID, so changing its
     * visibility affects those views together.
     */
    public final Group contentGroup;
    public final AppCompatImageView qrCodeImage;
    public final FrameLayout qrCodeContainer;
    public final ConstraintLayout rootView;
    /**
     * Bound to tv_qr_status, the second of the three text views looked up, not to the hint or the
     * title.
     */
    public final TypeFaceTextView statusText;

    /**
     * Argument order is root, container, group, image, status text, which differs from the field
     * declaration order.
     */
    public FragmentSenderQrCodeBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, Group group,
                                       AppCompatImageView appCompatImageView, TypeFaceTextView typeFaceTextView) {
        this.rootView = constraintLayout;
        this.qrCodeContainer = frameLayout;
        this.contentGroup = group;
        this.qrCodeImage = appCompatImageView;
        this.statusText = typeFaceTextView;
    }

    public static FragmentSenderQrCodeBinding bind(View view) {
        int i = R.id.qr_code_layout;
        // The nested ConstraintLayout under qr_code_layout is required but not stored.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.qr_code_layout, view);
        if (constraintLayout != null) {
            i = R.id.qr_code_container;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.qr_code_container, view);
            if (frameLayout != null) {
                i = R.id.content_group;
                // Group is a helper rather than a drawn container, yet bind requires it like any
                // other child.
                Group group = (Group) ViewFinder.findChildViewById(R.id.content_group, view);
                if (group != null) {
                    i = R.id.qr_code_image;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.qr_code_image, view);
                    if (appCompatImageView != null) {
                        i = R.id.ic_qr_bottom_right;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ic_qr_bottom_right, view);
                        if (appCompatImageView2 != null) {
                            i = R.id.ic_qr_top_right;
                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ic_qr_top_right, view);
                            if (appCompatImageView3 != null) {
                                i = R.id.tv_qr_hint;
                                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_qr_hint, view);
                                if (typeFaceTextView != null) {
                                    i = R.id.tv_qr_status;
                                    TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_qr_status, view);
                                    if (typeFaceTextView2 != null) {
                                        i = R.id.tv_qr_title;
                                        TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_qr_title, view);
                                        if (typeFaceTextView3 != null) {
                                            // The root cast assumes the view is a
                                            // ConstraintLayout. typeFaceTextView2 here is the
                                            // status text.
                                            return new FragmentSenderQrCodeBinding((ConstraintLayout) view, frameLayout, group,
                                                                                   appCompatImageView, typeFaceTextView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i is updated before each lookup. For example, a missing tv_qr_title produces a message
        // naming that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentSenderQrCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSenderQrCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates without attaching. When z is true, the view is added to viewGroup, which must
        // then be non-null, and the result is passed to bind.
        View inflate = layoutInflater.inflate(R.layout.fragment_sender_qr_code, viewGroup, false);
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
