/*
 * Binds the move-list header layout, whose root is a RelativeLayout. bind requires the igView
 * image and the cv_selected_container card to be present, then stores the root in both fields. A
 * missing child raises a NullPointerException carrying that child's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class MoveListHeadBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    /**
     * Refers to the same RelativeLayout object as rootView, because bind passes the root for both
     * arguments.
     */
    @NonNull
    public final RelativeLayout flCheckView;

    public MoveListHeadBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout fl_check_view) {
        this.rootView = rootView;
        this.flCheckView = fl_check_view;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MoveListHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoveListHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so that bind gets the inflated root. attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.move_list_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoveListHeadBinding bind(@NonNull View rootView) {
        int id = R.id.igView;
        SquareImageView igView = (SquareImageView) ViewFinder.findChildViewById(id, rootView);
        if (igView != null) {
            // The cast runs only after igView is found. If igView is missing, the method throws
            // the missing-view error instead of a ClassCastException.
            RelativeLayout flCenterContainer = (RelativeLayout) rootView;
            id = R.id.cv_selected_container;
            CardView cvSelectedContainer = (CardView) ViewFinder.findChildViewById(id, rootView);
            if (cvSelectedContainer != null) {
                return new MoveListHeadBinding(flCenterContainer, flCenterContainer);
            }
        }
        // id is the id of the first lookup that returned null: igView, or else
        // cv_selected_container.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
