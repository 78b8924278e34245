/*
 * Binds the photo edit type item layout, whose FrameLayout root also serves as its center
 * container. bind casts the root first, then requires the center icon, the selection card, the
 * selection check and the selection mask, in that order. It keeps the root and the mask. A missing
 * child raises a NullPointerException naming that child's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class PhotoEditTypeItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    /**
     * Refers to the same FrameLayout as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final FrameLayout flCenterContainer;
    /**
     * The view found under R.id.vSelectedMask. It is the only child the binding keeps.
     */
    @NonNull
    public final View vSelectedMask;

    /**
     * The mask comes first in the parameter list, before the root and container. A call that
     * follows the field order would put arguments in the wrong positions.
     */
    public PhotoEditTypeItemBinding(@NonNull View vSelectedMask, @NonNull FrameLayout rootView, @NonNull FrameLayout flCenterContainer) {
        this.rootView = rootView;
        this.flCenterContainer = flCenterContainer;
        this.vSelectedMask = vSelectedMask;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PhotoEditTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoEditTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind gets the inflated root. attachToParent true with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.photo_edit_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoEditTypeItemBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type throws a ClassCastException
        // before any missing child is reported.
        FrameLayout flCenterContainer = (FrameLayout) rootView;
        int id = R.id.iv_center_icon;
        ImageView ivCenterIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
        if (ivCenterIcon != null) {
            id = R.id.cv_selected_container;
            CardView cvSelectedContainer = (CardView) ViewFinder.findChildViewById(id, rootView);
            if (cvSelectedContainer != null) {
                id = R.id.sciv_selected_check;
                SquareImageView sciv_selected_check = (SquareImageView) ViewFinder.findChildViewById(id, rootView);
                if (sciv_selected_check != null) {
                    id = R.id.vSelectedMask;
                    View vSelectedMask = ViewFinder.findChildViewById(id, rootView);
                    if (vSelectedMask != null) {
                        // Passes the root twice, so rootView and flCenterContainer are one object.
                        return new PhotoEditTypeItemBinding(vSelectedMask, flCenterContainer, flCenterContainer);
                    }
                }
            }
        }
        // id is the id of the first of the four lookups that returned null. For example, if the
        // icon and card exist but the check does not, the id is R.id.sciv_selected_check.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
