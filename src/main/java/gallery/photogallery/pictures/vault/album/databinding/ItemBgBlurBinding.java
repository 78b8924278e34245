/*
 * Binds a layout whose root is a MaterialCardView containing one required AppCompatImageView
 * child. inflate inflates the layout without attaching, optionally adds it to the given group, and
 * passes it to bind. bind casts the root, looks up the image by resource id and builds the
 * binding; a missing image ends in a NullPointerException naming its resource entry.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.google.android.material.card.MaterialCardView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemBgBlurBinding implements ViewBinding {
    public final MaterialCardView rootView;
    public final MaterialCardView blurCard;
    public final AppCompatImageView blurImage;

    public ItemBgBlurBinding(MaterialCardView rootView, MaterialCardView blurCard, AppCompatImageView blurImage) {
        this.rootView = rootView;
        this.blurCard = blurCard;
        this.blurImage = blurImage;
    }

    // The root card is also exposed as blurCard.
    public static ItemBgBlurBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a MaterialCardView fails with
        // ClassCastException before the image is checked.
        MaterialCardView blurCard = (MaterialCardView) view;
        AppCompatImageView blurImage = (AppCompatImageView) ViewFinder.findChildViewById(2131362798, view);
        // With only one required child there is no running id; the image's id is passed to
        // getResourceName directly.
        if (blurImage == null) {
            String resourceName = view.getResources().getResourceName(2131362798);
            throw new NullPointerException(CommonHelper.decodeString("", "")
                    .concat(resourceName));
        }
        // Reached only after blurImage proved non-null, so every field of the result is non-null.
        return new ItemBgBlurBinding(blurCard, blurCard, blurImage);
    }

    public static ItemBgBlurBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemBgBlurBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        // attachToRoot is false so inflate returns the card itself for bind; if attachToParent is
        // true, group must be non-null.
        View view = inflater.inflate(2131558787, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }
}
