/*
 * Binds the item_bg_pattern_detail layout, exposing its root ConstraintLayout, an ImageView and a
 * MaterialCardView as final fields. The inflate overloads inflate the layout and pass the root to
 * bind. bind checks R.id.image and then R.id.card, and fails on the first one for which
 * ViewFinder.find returns null.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.google.android.material.card.MaterialCardView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemBgPatternDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final MaterialCardView card;

    public ItemBgPatternDetailBinding(ConstraintLayout rootView, ImageView image,
                                       MaterialCardView card) {
        this.rootView = rootView;
        this.image = image;
        this.card = card;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemBgPatternDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBgPatternDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflates without attaching; if attachToParent is true, parent.addView is called next, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.item_bg_pattern_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBgPatternDetailBinding bind(View rootView) {
        int id;
        // Tracking id lets the exception name the failed lookup; with image present but card
        // missing, the message ends in the name for R.id.card.
        missingId: {
            id = R.id.image;
            ImageView image = (ImageView) ViewFinder.find(R.id.image, rootView);
            if (image == null) {
                break missingId;
            }
            id = R.id.card;
            MaterialCardView card = (MaterialCardView) ViewFinder.find(R.id.card, rootView);
            if (card == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only after both lookups pass, and the cast
            // throws ClassCastException for any other root type.
            return new ItemBgPatternDetailBinding((ConstraintLayout) rootView, image, card);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
