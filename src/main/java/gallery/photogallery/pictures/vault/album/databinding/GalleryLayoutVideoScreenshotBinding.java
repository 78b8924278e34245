/*
 * Binds the video screenshot layout. inflate loads R.layout.gallery_layout_video_screenshot and
 * passes the root to bind. bind requires a ShapeFrameLayout with id rlFrame and a
 * ShapeableImageView with id videoImage. Neither child is stored; rootView and contentLayout both
 * hold the root FrameLayout. A missing child makes bind throw a NullPointerException naming that
 * id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.google.android.material.imageview.ShapeableImageView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.widget.ShapeFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root, under two names.
 */
public final class GalleryLayoutVideoScreenshotBinding implements ViewBinding {
    public final @NonNull FrameLayout contentLayout;
    public final @NonNull FrameLayout rootView;

    public GalleryLayoutVideoScreenshotBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout contentLayout) {
        this.rootView = rootView;
        // contentLayout is the same root object as rootView.
        this.contentLayout = contentLayout;
    }

    @Override
    public @NonNull View getRoot() {
        return rootView;
    }

    /**
     * Both children are only checked for presence. A miss on rlFrame stops the search before
     * videoImage is looked up.
     */
    public static @NonNull GalleryLayoutVideoScreenshotBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // id is set before each lookup, so a failure leaves it naming the absent view.
            id = R.id.rlFrame;
            if (((ShapeFrameLayout) ViewFinder.findChildViewById(R.id.rlFrame, view)) != null) {
                id = R.id.videoImage;
                if (((ShapeableImageView) ViewFinder.findChildViewById(R.id.videoImage, view)) != null) {
                    // The root is cast twice, once for each field. A root that is not a
                    // FrameLayout throws ClassCastException here, after both children were found.
                    return new GalleryLayoutVideoScreenshotBinding((FrameLayout) view,
                            (FrameLayout) view);
                }
            }
            // Reached only if one of the two lookups returned null.
            break missingId;
        }
        // Reports the first required child view that was not found
        String resourceName = view.getResources().getResourceName(id);
        // The message is a prefix from StringLookup.decodeString followed by the resource name,
        // for example ending in videoImage when that view is missing.
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(resourceName));
    }

    public static @NonNull GalleryLayoutVideoScreenshotBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, unattached.
        return inflate(inflater, null, false);
    }

    public static @NonNull GalleryLayoutVideoScreenshotBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater never attaches, so the returned view is the layout root.
        View root = inflater.inflate(R.layout.gallery_layout_video_screenshot, parent, false);
        if (attachToRoot) {
            // A true attachToRoot needs a non-null parent, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind validates after attaching, so the root stays in parent if a child is missing.
        return bind(root);
    }
}
