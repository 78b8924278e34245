/*
 * Binds the story preview layout. inflate loads R.layout.gallery_layout_story_preview and passes
 * its root to bind. bind finds previewImage, titleText and the text view with id txtText, then
 * stores them with the root. rootView and contentLayout are the same root ConstraintLayout. Any
 * missing child ends bind with a NullPointerException whose message names the first id that was
 * absent.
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
 * Holds an image, a title and a footer text for one preview card, plus its root.
 */
public final class GalleryLayoutStoryPreviewBinding implements ViewBinding {
    /**
     * Refers to the same view as rootView.
     */
    public final @NonNull ConstraintLayout contentLayout;
    public final @NonNull ConstraintLayout rootView;
    /**
     * Filled from the view with id txtText, so the error message for a missing footer names
     * txtText.
     */
    public final @NonNull TextView footerText;
    public final @NonNull AppCompatImageView previewImage;
    public final @NonNull TextView titleText;

    /**
     * The parameter order is the order bind passes the views, so changes here must be matched at
     * the call site in bind.
     */
    public GalleryLayoutStoryPreviewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView previewImage,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.previewImage = previewImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    @Override
    public @NonNull View getRoot() {
        return rootView;
    }

    /**
     * Searches previewImage, then titleText, then txtText. It stops at the first null, so if
     * several are missing only the earliest in that order is reported.
     */
    public static @NonNull GalleryLayoutStoryPreviewBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // id is set before each lookup, so a later break leaves it naming the absent child.
            id = R.id.previewImage;
            AppCompatImageView previewImage = (AppCompatImageView) ViewFinder.findChildViewById(R.id.previewImage, view);
            if (previewImage != null) {
                id = R.id.titleText;
                TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.titleText, view);
                if (titleText != null) {
                    // The root cast is placed between lookups here, so a wrong root class surfaces
                    // only after previewImage and titleText were found.
                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                    id = R.id.txtText;
                    TextView footerText = (TextView) ViewFinder.findChildViewById(R.id.txtText, view);
                    if (footerText != null) {
                        return new GalleryLayoutStoryPreviewBinding((ConstraintLayout) view,
                                previewImage, titleText, contentLayout, footerText);
                    }
                }
            }
            // Only reached after a null lookup, because the successful path returns above.
            break missingId;
        }
        // Reports the first required child view that was not found
        String resourceName = view.getResources().getResourceName(id);
        // Joins a prefix from StringLookup.decodeString with the resource name. For example, a
        // missing title text ends the message with titleText.
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(resourceName));
    }

    public static @NonNull GalleryLayoutStoryPreviewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, unattached.
        return inflate(inflater, null, false);
    }

    public static @NonNull GalleryLayoutStoryPreviewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Attach is always false for the inflater, so the layout root comes back for bind to use.
        View root = inflater.inflate(R.layout.gallery_layout_story_preview, parent, false);
        if (attachToRoot) {
            // With attachToRoot true and a null parent, this call throws NullPointerException.
            parent.addView(root);
        }
        // A missing child throws here even after the root was added to parent.
        return bind(root);
    }
}
