/*
 * Binds a ConstraintLayout item holding a Lottie animation, a progress bar, a text view and an
 * image view. bind resolves the four children by id in a fixed order and builds the binding only
 * when every one is present; otherwise it throws an exception naming the first missing one. The
 * inflate overloads load the layout resource, optionally attach it to a parent, and then bind it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemStoryMusicListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LottieAnimationView animationView;
    public final ProgressBar progressBar;
    /**
     * This field holds the same object as rootView, because bind passes the root for both
     * arguments.
     */
    public final ConstraintLayout container;
    public final TextView textView;
    public final AppCompatImageView imageView;

    public ItemStoryMusicListBinding(ConstraintLayout rootView, LottieAnimationView lottieAnimationView, ProgressBar progressBar, ConstraintLayout constraintLayout, TextView textView, AppCompatImageView appCompatImageView) {
        this.rootView = rootView;
        this.animationView = lottieAnimationView;
        this.progressBar = progressBar;
        this.container = constraintLayout;
        this.textView = textView;
        this.imageView = appCompatImageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemStoryMusicListBinding bind(View rootView) {
        // Lookups go animation, progress bar, text, image, and id is updated before each one; with
        // the animation and progress bar present but 2131364078 absent, that id is reported.
        int id = 2131362800;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildView(2131362800, rootView);
        if (lottieAnimationView != null) {
            id = 2131363373;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(2131363373, rootView);
            if (progressBar != null) {
                // The root is cast between the second and third lookups, so a root that is not a
                // ConstraintLayout fails only after the first two children are found.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                id = 2131364078;
                TextView textView = (TextView) ViewFinder.findChildView(2131364078, rootView);
                if (textView != null) {
                    id = 2131364150;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildView(2131364150, rootView);
                    if (appCompatImageView != null) {
                        // constraintLayout is passed twice, once as rootView and once as
                        // container, so both fields refer to the root.
                        return new ItemStoryMusicListBinding(constraintLayout, lottieAnimationView, progressBar, constraintLayout, textView, appCompatImageView);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The exception text is the decoded prefix joined to the resource name of the lookup that
        // failed.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static ItemStoryMusicListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemStoryMusicListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so bind receives the item root rather than the parent;
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(2131558818, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
