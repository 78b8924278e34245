/*
 * Binds the item_graffiti_brush_layout layout under a ConstraintLayout root. It exposes a
 * CardView, four AppCompatImageViews, a CircularProgressIndicator and a plain overlay View. The
 * inflate overloads build the tree and delegate to bind, which looks up the seven ids in field
 * order and stops at the first null result. A complete set goes to the constructor; a gap produces
 * a NullPointerException whose message carries the missing id's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemGraffitiBrushLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CardView cardView;

    public final AppCompatImageView brushImage;

    public final AppCompatImageView colorImage;

    public final AppCompatImageView strokeImage;

    /**
     * Filled from R.id.image_view, not from an id matching this field's name.
     */
    public final AppCompatImageView selectedImage;

    public final CircularProgressIndicator progressIndicator;

    /**
     * Typed as View because the lookup result is used without a cast, so any view type under
     * R.id.overlay_view is accepted.
     */
    public final View overlayView;

    public ItemGraffitiBrushLayoutBinding(ConstraintLayout rootView, CardView cardView,
                                           AppCompatImageView brushImage, AppCompatImageView colorImage,
                                           AppCompatImageView strokeImage, AppCompatImageView selectedImage,
                                           CircularProgressIndicator progressIndicator, View overlayView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.brushImage = brushImage;
        this.colorImage = colorImage;
        this.strokeImage = strokeImage;
        this.selectedImage = selectedImage;
        this.progressIndicator = progressIndicator;
        this.overlayView = overlayView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the root is inflated without parent layout params and is not
     * attached.
     */
    public static ItemGraffitiBrushLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGraffitiBrushLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent; a
        // true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_graffiti_brush_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemGraffitiBrushLayoutBinding bind(View rootView) {
        int id;
        // The lookup order decides which id is reported: with card_view, brush_image and
        // color_image present but stroke_image absent, id is R.id.stroke_image on the break.
        missingId: {
            id = R.id.card_view;
            CardView cardView = (CardView) ViewFinder.find(R.id.card_view, rootView);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.brush_image;
            AppCompatImageView brushImage = (AppCompatImageView) ViewFinder.find(R.id.brush_image, rootView);
            if (brushImage == null) {
                break missingId;
            }
            id = R.id.color_image;
            AppCompatImageView colorImage = (AppCompatImageView) ViewFinder.find(R.id.color_image, rootView);
            if (colorImage == null) {
                break missingId;
            }
            id = R.id.stroke_image;
            AppCompatImageView strokeImage = (AppCompatImageView) ViewFinder.find(R.id.stroke_image, rootView);
            if (strokeImage == null) {
                break missingId;
            }
            id = R.id.image_view;
            AppCompatImageView selectedImage = (AppCompatImageView) ViewFinder.find(R.id.image_view, rootView);
            if (selectedImage == null) {
                break missingId;
            }
            id = R.id.progress_indicator;
            CircularProgressIndicator progressIndicator =
                    (CircularProgressIndicator) ViewFinder.find(R.id.progress_indicator, rootView);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.overlay_view;
            // No cast is applied here, so unlike the other lookups this one cannot fail with
            // ClassCastException, only with a null result.
            View overlayView = ViewFinder.find(R.id.overlay_view, rootView);
            if (overlayView == null) {
                break missingId;
            }
            // The root cast to ConstraintLayout happens last, after all seven children were found.
            return new ItemGraffitiBrushLayoutBinding((ConstraintLayout) rootView, cardView, brushImage,
                    colorImage, strokeImage, selectedImage, progressIndicator,
                    overlayView);
        }
        // getResourceName turns the failed id into text of the form package:id/entry for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
