/*
 * Binds the activity_prepare_edit_enhance layout, whose ConstraintLayout root holds a
 * CompositeEditView, a frame container and a loading animation. inflate creates the view tree and
 * passes its root to bind. bind checks each required child in turn and throws a
 * NullPointerException naming the first absent id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityPrepareEditEnhanceBinding implements ViewBinding {

    public final CompositeEditView editView;

    public final FrameLayout frameContainer;

    public final LottieAnimationView loadingAnimation;
    public final ConstraintLayout rootLayout;

    public ActivityPrepareEditEnhanceBinding(ConstraintLayout constraintLayout, CompositeEditView compositeEditView, FrameLayout frameLayout, LottieAnimationView lottieAnimationView) {
        this.rootLayout = constraintLayout;
        this.editView = compositeEditView;
        this.frameContainer = frameLayout;
        this.loadingAnimation = lottieAnimationView;
    }

    /**
     * Checks edit_view, then frame_container, then loading_animation. missingId is updated before
     * each lookup, so it always matches the check that failed.
     */
    public static ActivityPrepareEditEnhanceBinding bind(View view) {
        int missingId = R.id.edit_view;
        CompositeEditView compositeEditView = (CompositeEditView) ViewFinder.findChildViewById(R.id.edit_view, view);
        if (compositeEditView != null) {
            missingId = R.id.frame_container;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.frame_container, view);
            if (frameLayout != null) {
                missingId = R.id.loading_animation;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.loading_animation, view);
                if (lottieAnimationView != null) {
                    // The root is cast to ConstraintLayout only after all three children are
                    // found. With a root of another type, a missing child is still reported first;
                    // otherwise the cast throws ClassCastException.
                    return new ActivityPrepareEditEnhanceBinding((ConstraintLayout) view, compositeEditView, frameLayout, lottieAnimationView);
                }
            }
        }
        // For example, if frame_container is absent, missingId still holds R.id.frame_container,
        // and that resource name ends the message.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityPrepareEditEnhanceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * The parent is passed with attach false so it provides layout params, and the root is added
     * to viewGroup only when attachToParent is true.
     */
    public static ActivityPrepareEditEnhanceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_prepare_edit_enhance, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
