/*
 * Binds an item layout whose ConstraintLayout root holds two cards, two ImageViews and a
 * ProgressBar. inflate inflates it unattached, adds it to a parent on request and calls bind. bind
 * looks up the five children by resource id in a fixed order and builds the binding from four of
 * them; a missing child ends in a NullPointerException naming its resource entry.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.google.android.material.card.MaterialCardView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemBgGradientBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CardView showCard;
    public final ImageView gradientIcon;
    public final ImageView selectIcon;
    /**
     * A MaterialCardView, distinct from showCard, which is a plain CardView; each is found under
     * its own id.
     */
    public final MaterialCardView gradientCard;

    public ItemBgGradientBinding(ConstraintLayout rootView, CardView showCard, ImageView gradientIcon, ImageView selectIcon,
            MaterialCardView gradientCard) {
        this.rootView = rootView;
        this.showCard = showCard;
        this.gradientIcon = gradientIcon;
        this.selectIcon = selectIcon;
        this.gradientCard = gradientCard;
    }

    // Throws with the resource name of the first required child view that is missing.
    public static ItemBgGradientBinding bind(View view) {
        // id tracks the lookup in progress, so the final message names the first missing child.
        int id = 2131362126;
        CardView showCard = (CardView) ViewFinder.findChildViewById(2131362126, view);
        if (showCard != null) {
            id = 2131362789;
            ImageView gradientIcon = (ImageView) ViewFinder.findChildViewById(2131362789, view);
            if (gradientIcon != null) {
                id = 2131362795;
                ImageView selectIcon = (ImageView) ViewFinder.findChildViewById(2131362795, view);
                if (selectIcon != null) {
                    id = 2131362801;
                    MaterialCardView gradientCard = (MaterialCardView) ViewFinder.findChildViewById(2131362801, view);
                    if (gradientCard != null) {
                        id = 2131363365;
                        // The ProgressBar must exist for bind to succeed, but only its presence is
                        // checked and the binding keeps no field for it. Worked case: if all four
                        // earlier children are found and it is missing, id is 2131363365 at the
                        // throw.
                        if ((ProgressBar) ViewFinder.findChildViewById(2131363365, view) != null) {
                            // The root cast to ConstraintLayout happens only here, after every
                            // child was found.
                            return new ItemBgGradientBinding((ConstraintLayout) view, showCard, gradientIcon, selectIcon, gradientCard);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }

    public static ItemBgGradientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemBgGradientBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        // attachToRoot is false so the item's own root comes back for bind; if attachToParent is
        // true, group must be non-null.
        View view = inflater.inflate(2131558788, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }
}
