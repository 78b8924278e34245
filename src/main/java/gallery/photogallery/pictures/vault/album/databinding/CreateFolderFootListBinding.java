/*
 * Binds create_folder_foot_list, checking that ly_item and s_iv exist under a ConstraintLayout
 * root but keeping only the root, so callers reach the children through getRoot.
 * CreateFolderFootBinding.bind calls bind on its list_layout include.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class CreateFolderFootListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Only the root is stored; the two views looked up in bind are dropped once they are found.
     */
    public CreateFolderFootListBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateFolderFootListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateFolderFootListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; it is attached separately below so the root is
        // added at most once.
        View root = inflater.inflate(R.layout.create_folder_foot_list, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateFolderFootListBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ly_item;
            CardView lyItem = ViewFinder.findView(id, rootView);
            if (lyItem == null) {
                break missingId;
            }

            id = R.id.s_iv;
            SquareImageView sIv = ViewFinder.findView(id, rootView);
            if (sIv == null) {
                break missingId;
            }

            // The cast runs only after both ids are found; a different root type throws
            // ClassCastException.
            return new CreateFolderFootListBinding((ConstraintLayout) rootView);
        }
        // Reached only through a break, so id holds the first missing id, and the message ends
        // with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decode("", "")
                .concat(missingId));
    }
}
