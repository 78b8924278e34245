/*
 * Binds a favourites list item: a ConstraintLayout root with two text views, a square image, three
 * plain image views and a card container. bind resolves seven child ids in order and passes six of
 * them, plus the root, into the constructor. The card must exist but gets no field. The fields are
 * final and set once in the constructor, so the binding holds fixed references to views inside the
 * given root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FavoriteItemListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TypeFaceTextView titleText;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TypeFaceTextView nameText;
    @NonNull
    public final SquareImageView squareImage;
    @NonNull
    public final ImageView thirdImage;

    /**
     * Arguments are assigned in declaration order. bind fills secondImage with the view it found
     * as thumbImage, nameText with textTitle and squareImage with thumbView, so field names and
     * lookup names differ.
     */
    public FavoriteItemListBinding(@NonNull ConstraintLayout rootView, @NonNull TypeFaceTextView titleText, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TypeFaceTextView nameText, @NonNull SquareImageView squareImage, @NonNull ImageView thirdImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.nameText = nameText;
        this.squareImage = squareImage;
        this.thirdImage = thirdImage;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteItemListBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the child being looked up. A null result breaks to the shared error path; for
        // example, a missing square image leaves id at that image's value for getResourceName.
        missingId:
        {
            id = 2131362265;
            TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildViewById(2131362265, rootView);
            if (titleText != null) {
                id = 2131362684;
                ImageView firstImage = (ImageView) ViewFinder.findChildViewById(2131362684, rootView);
                if (firstImage != null) {
                    id = 2131362743;
                    // The card view is required for the bind to succeed, but its reference is
                    // dropped after the check.
                    CardView imageCard = (CardView) ViewFinder.findChildViewById(2131362743, rootView);
                    if (imageCard != null) {
                        id = 2131362747;
                        ImageView thumbImage = (ImageView) ViewFinder.findChildViewById(2131362747, rootView);
                        if (thumbImage != null) {
                            id = 2131363184;
                            TypeFaceTextView textTitle = (TypeFaceTextView) ViewFinder.findChildViewById(2131363184, rootView);
                            if (textTitle != null) {
                                id = 2131363186;
                                SquareImageView thumbView = (SquareImageView) ViewFinder.findChildViewById(2131363186, rootView);
                                if (thumbView != null) {
                                    id = 2131364305;
                                    ImageView thirdImage = (ImageView) ViewFinder.findChildViewById(2131364305, rootView);
                                    if (thirdImage != null) {
                                        // Argument order matters: the constructor takes titleText,
                                        // firstImage, secondImage, nameText, squareImage and
                                        // thirdImage, matching the lookup order except that the
                                        // card is skipped.
                                        return new FavoriteItemListBinding((ConstraintLayout) rootView, titleText, firstImage, thumbImage, textTitle, thumbView, thirdImage);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }

    @NonNull
    public static FavoriteItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and then added by hand, so layout params from a
        // non-null parent are applied even when attachToParent is false.
        View root = inflater.inflate(2131558704, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
