/*
 * Binds the story player loading layout. inflate loads
 * R.layout.gallery_layout_story_player_loading and passes the root to bind. bind locates
 * loadingFrame and the Lottie view with id loadingIcon, then stores both with the root. rootView
 * and contentLayout both hold the root FrameLayout. A missing child makes bind throw a
 * NullPointerException naming the first id not found.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

/**
 * Gives typed access to the loading overlay's frame and its Lottie animation view.
 */
public final class GalleryLayoutStoryPlayerLoadingBinding implements ViewBinding {
    /**
     * Same object as rootView; the constructor receives the root twice.
     */
    public final @NonNull FrameLayout contentLayout;
    public final @NonNull FrameLayout loadingFrame;
    /**
     * Filled from the view with id loadingIcon, so resource lookups for this field use that id
     * rather than the field name.
     */
    public final @NonNull LottieAnimationView loadingAnimation;
    public final @NonNull FrameLayout rootView;

    public GalleryLayoutStoryPlayerLoadingBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout contentLayout,
            @NonNull FrameLayout loadingFrame,
            @NonNull LottieAnimationView loadingAnimation) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.loadingFrame = loadingFrame;
        this.loadingAnimation = loadingAnimation;
    }

    @Override
    public @NonNull View getRoot() {
        return rootView;
    }

    /**
     * Looks up loadingFrame first and loadingIcon second. If both are missing, only loadingFrame
     * is reported, because the chain stops at the first null.
     */
    public static @NonNull GalleryLayoutStoryPlayerLoadingBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Casting the root up front means a root that is not a FrameLayout fails with
            // ClassCastException before any lookup.
            FrameLayout contentLayout = (FrameLayout) view;
            id = R.id.loadingFrame;
            FrameLayout loadingFrame = (FrameLayout) ViewFinder.findChildViewById(R.id.loadingFrame, view);
            if (loadingFrame != null) {
                // id is advanced before each lookup so that a failure leaves it naming the child
                // that was absent.
                id = R.id.loadingIcon;
                LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findChildViewById(R.id.loadingIcon, view);
                if (loadingAnimation != null) {
                    // Passes the root twice, once as rootView and once as contentLayout.
                    return new GalleryLayoutStoryPlayerLoadingBinding((FrameLayout) view,
                            contentLayout, loadingFrame, loadingAnimation);
                }
            }
            // Reached only when one of the two lookups returned null.
            break missingId;
        }
        // Reports the first required child view that was not found
        String resourceName = view.getResources().getResourceName(id);
        // The message is a prefix from StringLookup.decodeString joined with the resource name.
        // For example, a missing Lottie view ends the message with loadingIcon.
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(resourceName));
    }

    public static @NonNull GalleryLayoutStoryPlayerLoadingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static @NonNull GalleryLayoutStoryPlayerLoadingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater is never told to attach, so it returns the layout root that bind expects.
        View root = inflater.inflate(R.layout.gallery_layout_story_player_loading, parent, false);
        if (attachToRoot) {
            // A true attachToRoot with a null parent makes this call throw NullPointerException.
            parent.addView(root);
        }
        // Validation happens after attaching, so a missing child throws with the root already
        // inside parent.
        return bind(root);
    }
}
