/*
 * View binding whose layout root is itself a LottieAnimationView, so rootView, starAnim and
 * lottieView all refer to that same object.
 */
package com.lanbetec.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class ViewRetouchStarAnimBinding implements ViewBinding {
    public final LottieAnimationView rootView;
    public final LottieAnimationView lottieView;

    public final LottieAnimationView starAnim;

    public ViewRetouchStarAnimBinding(LottieAnimationView rootView, LottieAnimationView starAnim) {
        this.rootView = rootView;
        this.starAnim = starAnim;
        lottieView = starAnim;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ViewRetouchStarAnimBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root when attachToParent is true, which then needs a
     * non-null parent.
     */
    public static ViewRetouchStarAnimBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559048, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root throws a NullPointerException with the message rootView, and a root that is not
     * a LottieAnimationView fails the cast.
     */
    public static ViewRetouchStarAnimBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LottieAnimationView lo_star = (LottieAnimationView) rootView;
        return new ViewRetouchStarAnimBinding(lo_star, lo_star);
    }
}
