/*
 * Binds the activity_splash layout: a logo image, two LottieAnimationView animations and a
 * TypeFaceTextView become fields next to the root. inflate builds the tree and passes it to bind.
 * bind runs six nested lookups, keeps four of them and only checks a Guideline and a ProgressBar,
 * and it stores the root twice, as rootView and as layout. A missing view ends the chain with a
 * NullPointerException naming the last id assigned.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView logoImage;
    public final LottieAnimationView firstLottie;
    public final LottieAnimationView secondLottie;
    /**
     * Refers to the same object as rootView; bind sets both from the one root view.
     */
    public final ConstraintLayout layout;
    public final TypeFaceTextView statusText;

    public ActivitySplashBinding(ConstraintLayout rootView, ImageView logoImage,
                                 LottieAnimationView firstLottie, LottieAnimationView secondLottie,
                                 ConstraintLayout layout, TypeFaceTextView statusText) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.firstLottie = firstLottie;
        this.secondLottie = secondLottie;
        this.layout = layout;
        this.statusText = statusText;
    }

    /**
     * Null parent: the root gets no parent-generated layout params and stays detached.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the layout's root as the return value, which bind
        // relies on.
        View view = inflater.inflate(R.layout.activity_splash, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivitySplashBinding bind(View rootView) {
        int id;
        id = 2131362636;
        // The Guideline here and the ProgressBar later are required for binding but not stored.
        if ((Guideline) ViewFinder.findChildViewById(2131362636, rootView) != null) {
            id = 2131362945;
            ImageView logoImage = (ImageView) ViewFinder.findChildViewById(2131362945, rootView);
            if (logoImage != null) {
                id = 2131363125;
                LottieAnimationView firstLottie = (LottieAnimationView) ViewFinder.findChildViewById(2131363125, rootView);
                if (firstLottie != null) {
                    id = 2131363363;
                    if ((ProgressBar) ViewFinder.findChildViewById(2131363363, rootView) != null) {
                        id = 2131363367;
                        LottieAnimationView secondLottie = (LottieAnimationView) ViewFinder.findChildViewById(2131363367, rootView);
                        if (secondLottie != null) {
                            // No lookup here, so id is not changed. If the root is not a
                            // ConstraintLayout, this cast throws ClassCastException before
                            // statusText is looked up.
                            ConstraintLayout layout = (ConstraintLayout) rootView;
                            id = 2131364195;
                            TypeFaceTextView statusText = (TypeFaceTextView) ViewFinder.findChildViewById(2131364195, rootView);
                            if (statusText != null) {
                                // The root is cast a second time for rootView, so rootView and
                                // layout end up as the same reference.
                                return new ActivitySplashBinding((ConstraintLayout) rootView, logoImage,
                                        firstLottie, secondLottie, layout, statusText);
                            }
                        }
                    }
                }
            }
        }
        // Names the first required view that was not found
        String resourceName = rootView.getResources().getResourceName(id);
        // Example: if the logo is present but 2131363125 yields null, the message ends with that
        // id's resource name and no later lookup runs.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
