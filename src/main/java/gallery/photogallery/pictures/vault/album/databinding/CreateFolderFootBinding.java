/*
 * Binds create_folder_foot, a FrameLayout root holding two included sub-layouts, grid_layout and
 * list_layout, each wrapped by its own binding class. bind finds each include, delegates to that
 * class's bind, and returns a binding in which rootView and footerView are the same FrameLayout. A
 * missing include throws a NullPointerException naming its id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class CreateFolderFootBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CreateFolderFootGridBinding gridBinding;

    @NonNull
    public final CreateFolderFootListBinding listBinding;

    /**
     * Same object as rootView, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final FrameLayout footerView;

    public CreateFolderFootBinding(@NonNull FrameLayout rootView,
            @NonNull CreateFolderFootGridBinding gridBinding,
            @NonNull CreateFolderFootListBinding listBinding, @NonNull FrameLayout footerView) {
        this.rootView = rootView;
        this.gridBinding = gridBinding;
        this.listBinding = listBinding;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateFolderFootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateFolderFootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachment happens below, so the root is
        // never added twice.
        View root = inflater.inflate(R.layout.create_folder_foot, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateFolderFootBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.grid_layout;
            View gridLayout = ViewFinder.findView(id, rootView);
            if (gridLayout == null) {
                break missingId;
            }
            // Any exception from CreateFolderFootGridBinding.bind propagates from here, before
            // list_layout is checked.
            CreateFolderFootGridBinding gridBinding = CreateFolderFootGridBinding.bind(gridLayout);

            id = R.id.list_layout;
            View listLayout = ViewFinder.findView(id, rootView);
            if (listLayout == null) {
                break missingId;
            }
            CreateFolderFootListBinding listBinding = CreateFolderFootListBinding.bind(listLayout);

            // Throws ClassCastException if the root is not a FrameLayout; this happens only after
            // both includes were found and bound.
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new CreateFolderFootBinding(frameLayout, gridBinding, listBinding, frameLayout);
        }
        // Reached only through a break, so id names the missing include, and the message ends with
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decode("", "")
                .concat(missingId));
    }
}
