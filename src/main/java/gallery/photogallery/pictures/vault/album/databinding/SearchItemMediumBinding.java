/*
 * Binds a media row in search results. bind looks up four child ids under a RelativeLayout root
 * and keeps three of them, the icon, title and photo views. If any is missing it throws a
 * NullPointerException naming the first id not found. inflate builds the tree from its layout
 * resource and goes through the same bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class SearchItemMediumBinding implements ViewBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final SquareImageView photoImage;

    @NonNull
    public final TypeFaceTextView titleText;

    @NonNull
    public final RelativeLayout rootView;

    /**
     * Parameters follow lookup order: icon, title, photo.
     */
    public SearchItemMediumBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull TypeFaceTextView typeFaceTextView, @NonNull SquareImageView squareImageView) {
        this.rootView = relativeLayout;
        this.iconImage = imageView;
        this.titleText = typeFaceTextView;
        this.photoImage = squareImageView;
    }

    @NonNull
    public static SearchItemMediumBinding bind(@NonNull View view) {
        // i tracks the id of the current lookup so the failure message can name the missing view.
        int i = 2131362485;
        ImageView imageView = (ImageView) ViewFinder.findView(2131362485, view);
        if (imageView != null) {
            i = 2131362743;
            // The CardView is a presence check only; it is not stored.
            if (((CardView) ViewFinder.findView(2131362743, view)) != null) {
                // The root cast falls between lookups, so a root that is not a RelativeLayout
                // fails with ClassCastException once the first two ids are found.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = 2131363184;
                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findView(2131363184, view);
                if (typeFaceTextView != null) {
                    i = 2131363186;
                    SquareImageView squareImageView = (SquareImageView) ViewFinder.findView(2131363186, view);
                    if (squareImageView != null) {
                        return new SearchItemMediumBinding(relativeLayout, imageView, typeFaceTextView, squareImageView);
                    }
                }
            }
        }
        // Example: if the icon and CardView are found but the title is not, i is 2131363184 when
        // control reaches this line.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.resolve("", "").concat(resourceName));
    }

    @NonNull
    public static SearchItemMediumBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchItemMediumBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching; when z is true the row is added to viewGroup afterwards, so
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(2131558997, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
