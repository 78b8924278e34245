/*
 * Binds the photo-selection item. bind finds a check icon and a RoundImageView under a
 * ConstraintLayout root and wraps all three in an instance. If either child is absent it throws a
 * NullPointerException that names the missing id. inflate builds the tree from its layout resource
 * and passes it through bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.RoundImageView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class SelectPhotoItemBinding implements ViewBinding {
    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final RoundImageView photoImage;

    @NonNull
    public final ConstraintLayout rootView;

    public SelectPhotoItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull RoundImageView roundImageView) {
        this.rootView = constraintLayout;
        this.checkIcon = imageView;
        this.photoImage = roundImageView;
    }

    @NonNull
    public static SelectPhotoItemBinding bind(@NonNull View view) {
        // i holds the check icon's id until that lookup succeeds, then moves on to the photo id.
        int i = 2131362704;
        ImageView imageView = (ImageView) ViewFinder.findView(2131362704, view);
        if (imageView != null) {
            i = 2131363186;
            // Other bindings cast this same id to SquareImageView or AppCompatImageView; each cast
            // is valid only for the layout that binding inflates.
            RoundImageView roundImageView = (RoundImageView) ViewFinder.findView(2131363186, view);
            if (roundImageView != null) {
                // Reached only when both lookups succeed; the root must be a ConstraintLayout for
                // this cast.
                return new SelectPhotoItemBinding((ConstraintLayout) view, imageView, roundImageView);
            }
        }
        // i names whichever of the two lookups returned null, and its resource name ends the
        // exception message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.resolve("", "").concat(resourceName));
    }

    @NonNull
    public static SelectPhotoItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SelectPhotoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attach is always false in the inflate call; addView runs only when z is true and needs a
        // non-null viewGroup then.
        View inflate = layoutInflater.inflate(2131559001, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
