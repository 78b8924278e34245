/*
 * Binds the story player touch-guide layout. inflate loads
 * R.layout.gallery_layout_story_player_guide_touch and passes the root to bind. bind requires
 * playerGuideTouchIcon and then playerGuideTouchText before constructing the binding. Neither
 * child is kept, and rootView, guideLayout and contentLayout all refer to the same root
 * ConstraintLayout. A missing child ends in a NullPointerException naming the first absent id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps one inflated touch-guide root. Its three public fields are three names for that single
 * view.
 */
public final class GalleryLayoutStoryPlayerGuideTouchBinding implements ViewBinding {
    public final @NonNull ConstraintLayout contentLayout;
    public final @NonNull ConstraintLayout rootView;
    public final @NonNull ConstraintLayout guideLayout;

    public GalleryLayoutStoryPlayerGuideTouchBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        // guideLayout is set to the same object as rootView.
        this.guideLayout = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public @NonNull View getRoot() {
        return rootView;
    }

    public static @NonNull GalleryLayoutStoryPlayerGuideTouchBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of the wrong class fails with
            // ClassCastException before any child is searched.
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            // id is set ahead of each lookup so that a failed check leaves the failing id in place
            // for the error message.
            id = R.id.playerGuideTouchIcon;
            // Only presence is checked; the found icon and text views are not stored.
            if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.playerGuideTouchIcon, view)) != null) {
                id = R.id.playerGuideTouchText;
                if (((TextView) ViewFinder.findChildViewById(R.id.playerGuideTouchText, view)) != null) {
                    return new GalleryLayoutStoryPlayerGuideTouchBinding((ConstraintLayout) view,
                            contentLayout);
                }
            }
            // Only reached after a null lookup, because the fully found path returns inside the
            // nested checks.
            break missingId;
        }
        // Reports the first required child view that was not found
        String resourceName = view.getResources().getResourceName(id);
        // Builds the message from a StringLookup.decodeString prefix plus the resource name. For
        // example, a missing playerGuideTouchText puts that entry name at the end.
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(resourceName));
    }

    public static @NonNull GalleryLayoutStoryPlayerGuideTouchBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates unattached and without a parent.
        return inflate(inflater, null, false);
    }

    public static @NonNull GalleryLayoutStoryPlayerGuideTouchBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Always inflates with attach set to false, so root is the layout root and not the parent.
        View root = inflater.inflate(R.layout.gallery_layout_story_player_guide_touch, parent, false);
        if (attachToRoot) {
            // Requires a non-null parent when attachToRoot is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // The view is attached before bind validates it, so a failure here leaves the root already
        // inside parent.
        return bind(root);
    }
}
