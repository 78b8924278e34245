/*
 * View binding for one story cover cell: inflate builds story_image_item and hands the root to
 * bind. bind looks up the image card, image, title and subtitle in that order. It either wraps all
 * four with the ConstraintLayout root or throws, naming the first view it could not find.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;

import androidx.viewbinding.ViewBinding;

/** Binding for story_image_item: one story's cover with its title and subtitle (the story end page's grid). */
public final class StoryImageItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CardView imageContainer;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView subtitle;

    public StoryImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView imageContainer,
            @NonNull AppCompatImageView image, @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the item root; attachToParent set to
        // true then needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.story_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryImageItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out of this block leaves id on the
        // first missing view: if image_container and image are found but title is not, id is
        // R.id.title and subtitle is never searched.
        missingId:
        {
            id = R.id.image_container;
            CardView imageContainer = (CardView) ViewFinder.findChildViewById(id, rootView);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            AppCompatTextView subtitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (subtitle == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new StoryImageItemBinding((ConstraintLayout) rootView, imageContainer, image, title, subtitle);
        }
        // getResourceName returns the package:type/entry form, so a missing subtitle produces a
        // message ending in id/subtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
