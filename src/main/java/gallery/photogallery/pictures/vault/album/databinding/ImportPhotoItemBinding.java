/*
 * Binds a small item layout whose ConstraintLayout root holds a CardView and a SquareImageView.
 * inflate inflates it unattached, adds it to a parent on request and calls bind, which checks both
 * children by resource id and keeps only the image.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ImportPhotoItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SquareImageView sourceImage;

    public ImportPhotoItemBinding(ConstraintLayout rootView, SquareImageView sourceImage) {
        this.rootView = rootView;
        this.sourceImage = sourceImage;
    }

    // Throws with the resource name of the first required child view that is missing.
    public static ImportPhotoItemBinding bind(View view) {
        int id = 2131362743;
        // The CardView must exist but is only tested against null; the binding keeps no field for
        // it.
        if ((CardView) ViewFinder.findChildViewById(2131362743, view) != null) {
            id = 2131363186;
            SquareImageView sourceImage = (SquareImageView) ViewFinder.findChildViewById(2131363186, view);
            if (sourceImage != null) {
                // Reached only when both children are present. The root is cast to
                // ConstraintLayout here, so a root of another class throws ClassCastException.
                return new ImportPhotoItemBinding((ConstraintLayout) view, sourceImage);
            }
        }
        // id is the image's id only if the CardView was found, otherwise the CardView's, so the
        // message names the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }

    public static ImportPhotoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ImportPhotoItemBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        // attachToRoot is false so inflate returns the item's own root for bind; with
        // attachToParent true, group must be non-null.
        View view = inflater.inflate(2131558786, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }
}
