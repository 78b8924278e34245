/*
 * Wraps the views of the item_bg_pattern layout as typed final fields. Either inflate overload
 * builds the view tree and hands the root to bind. bind looks up seven child ids in a fixed order
 * through ViewFinder.find and stops at the first one that comes back null. If all seven resolve,
 * it casts the root to ConstraintLayout and calls the constructor; otherwise it throws a
 * NullPointerException whose message ends with the missing id's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemBgPatternBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CardView cardView;

    /**
     * Holds the view found under R.id.image, while the imageView field below holds the one under
     * R.id.image_view.
     */
    public final ImageView firstImage;

    public final ImageView secondImage;

    public final MaterialCardView materialCard;

    public final AppCompatImageView imageView;

    public final CircularProgressIndicator progressIndicator;

    public final TypeFaceTextView textView;

    public ItemBgPatternBinding(ConstraintLayout rootView, CardView cardView, ImageView firstImage,
                                 ImageView secondImage, MaterialCardView materialCard, AppCompatImageView imageView,
                                 CircularProgressIndicator progressIndicator, TypeFaceTextView textView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.materialCard = materialCard;
        this.imageView = imageView;
        this.progressIndicator = progressIndicator;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the root is inflated without parent layout params and is never
     * attached.
     */
    public static ItemBgPatternBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBgPatternBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true, the root is added
        // afterwards with parent.addView, which throws if parent is null.
        View root = inflater.inflate(R.layout.item_bg_pattern, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBgPatternBinding bind(View rootView) {
        int id;
        // id is overwritten before each lookup, so a break leaves it naming the first id that
        // failed; if card_view resolves but image does not, the block is left with id equal to
        // R.id.image.
        missingId: {
            id = R.id.card_view;
            CardView cardView = (CardView) ViewFinder.find(R.id.card_view, rootView);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView firstImage = (ImageView) ViewFinder.find(R.id.image, rootView);
            if (firstImage == null) {
                break missingId;
            }
            id = R.id.second_image;
            ImageView secondImage = (ImageView) ViewFinder.find(R.id.second_image, rootView);
            if (secondImage == null) {
                break missingId;
            }
            id = R.id.card;
            MaterialCardView materialCard = (MaterialCardView) ViewFinder.find(R.id.card, rootView);
            if (materialCard == null) {
                break missingId;
            }
            id = R.id.image_view;
            AppCompatImageView imageView = (AppCompatImageView) ViewFinder.find(R.id.image_view, rootView);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.progress_indicator;
            CircularProgressIndicator progressIndicator =
                    (CircularProgressIndicator) ViewFinder.find(R.id.progress_indicator, rootView);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.text_view;
            TypeFaceTextView textView = (TypeFaceTextView) ViewFinder.find(R.id.text_view, rootView);
            if (textView == null) {
                break missingId;
            }
            // Reached only when all seven lookups returned non-null; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ItemBgPatternBinding((ConstraintLayout) rootView, cardView, firstImage,
                    secondImage, materialCard, imageView, progressIndicator, textView);
        }
        // Turns the id left by the failed lookup into a name of the form package:id/image, which
        // is appended to the CommonHelper.decodeString result as the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
