/*
 * Wraps the item_search_moment layout. bind checks four children in a fixed order: a CardView,
 * then an image and two texts. It throws a NullPointerException naming the first one missing. The
 * CardView must exist but is not stored, while the image and both texts become fields alongside
 * the LinearLayout root. inflate builds the tree, optionally attaches it, and always finishes with
 * bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemSearchMomentBinding implements ViewBinding {
    @NonNull
    public final TypeFaceTextView countText;
    @NonNull
    public final SquareImageView photoImage;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TypeFaceTextView titleText;

    public ItemSearchMomentBinding(@NonNull LinearLayout rootView, @NonNull SquareImageView photoImage, @NonNull TypeFaceTextView titleText, @NonNull TypeFaceTextView countText) {
        this.rootView = rootView;
        this.photoImage = photoImage;
        this.titleText = titleText;
        this.countText = countText;
    }

    @NonNull
    public static ItemSearchMomentBinding bind(@NonNull View rootView) {
        // id always matches the lookup in progress. For example, if the CardView and photo are
        // found but the title is not, id is 2131364140 at the throw.
        int id = 2131362743;
        // The CardView is only checked for presence and then dropped.
        if (((CardView) ViewFinder.findChildView(2131362743, rootView)) != null) {
            id = 2131363520;
            SquareImageView photoImage = (SquareImageView) ViewFinder.findChildView(2131363520, rootView);
            if (photoImage != null) {
                id = 2131364140;
                TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildView(2131364140, rootView);
                if (titleText != null) {
                    id = 2131364141;
                    TypeFaceTextView countText = (TypeFaceTextView) ViewFinder.findChildView(2131364141, rootView);
                    if (countText != null) {
                        // All four checks passed. A root that is not a LinearLayout throws
                        // ClassCastException here.
                        return new ItemSearchMomentBinding((LinearLayout) rootView, photoImage, titleText, countText);
                    }
                }
            }
        }
        // Converts the id of the failed lookup into its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is CommonHelper.decodeString's result with that name appended.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemSearchMomentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSearchMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_search_moment
        View root = inflater.inflate(2131558812, parent, false);
        // The view is added only on request, because the inflater itself never attaches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
