/*
 * Binds the views of the activity_permission_guide layout to typed fields, so an activity can
 * reach them without looking each one up. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each required child in a fixed order and either returns a filled
 * instance or throws. The root FrameLayout is stored twice, as rootFrame and frameContainer, and
 * getRoot returns it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityPermissionGuideBinding implements ViewBinding {

    /**
     * Same object as rootFrame, because bind passes the root view for both FrameLayout constructor
     * arguments.
     */
    public final FrameLayout frameContainer;
    public final FrameLayout rootFrame;

    public final ConstraintLayout constraintContainer;

    public final AppCompatTextView guideText;

    public final LottieAnimationView animationView;

    public ActivityPermissionGuideBinding(FrameLayout frameLayout, FrameLayout frameLayout2, ConstraintLayout constraintLayout, AppCompatTextView textView, LottieAnimationView lottieAnimationView) {
        this.rootFrame = frameLayout;
        this.frameContainer = frameLayout2;
        this.constraintContainer = constraintLayout;
        this.guideText = textView;
        this.animationView = lottieAnimationView;
    }

    /**
     * The root must be a FrameLayout, or the first cast throws ClassCastException. missingId is
     * set to each id just before that id is looked up, so when a lookup yields null it names the
     * view that failed.
     */
    public static ActivityPermissionGuideBinding bind(View view) {
        FrameLayout frameLayout = (FrameLayout) view;
        int missingId = R.id.constraint_container;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.constraint_container, view);
        if (constraintLayout != null) {
            missingId = R.id.guide_text;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(R.id.guide_text, view);
            if (appCompatTextView != null) {
                missingId = R.id.lottie_view;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.lottie_view, view);
                if (lottieAnimationView != null) {
                    // guide_title must exist for bind to succeed, but the found view is not kept
                    // in any field.
                    missingId = R.id.guide_title;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(R.id.guide_title, view);
                    if (appCompatTextView2 != null) {
                        return new ActivityPermissionGuideBinding(frameLayout, frameLayout, constraintLayout, appCompatTextView, lottieAnimationView);
                    }
                }
            }
        }
        // Reached only when one of the four lookups yields null. The message ends with the full
        // resource name of missingId; for example, if lottie_view is absent, missingId is
        // R.id.lottie_view and its name is appended.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes from XML are not resolved against
     * any container.
     */
    public static ActivityPermissionGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootFrame;
    }

    /**
     * The parent goes to LayoutInflater only with attach set to false, so it supplies layout
     * params without receiving the view. The view is then added by hand when attachToParent is
     * true, which requires viewGroup to be non-null in that case.
     */
    public static ActivityPermissionGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_permission_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
