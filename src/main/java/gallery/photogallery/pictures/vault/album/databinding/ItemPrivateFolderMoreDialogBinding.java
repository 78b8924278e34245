/*
 * Wraps the item_private_folder_more_dialog layout but keeps only its RelativeLayout root. bind
 * requires two ImageViews and a TypeFaceTextView to exist and checks them in a fixed order. It
 * throws a NullPointerException naming the first one missing, and none of the three is stored.
 * inflate creates the tree, attaches it on request, and then runs bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemPrivateFolderMoreDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public ItemPrivateFolderMoreDialogBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemPrivateFolderMoreDialogBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress so the error names the first missing child. For
        // example, if the first ImageView exists but the second does not, id is 2131362934 at the
        // throw.
        int id = 2131362797;
        if (((ImageView) ViewFinder.findChildView(2131362797, rootView)) != null) {
            id = 2131362934;
            if (((ImageView) ViewFinder.findChildView(2131362934, rootView)) != null) {
                id = 2131363963;
                if (((TypeFaceTextView) ViewFinder.findChildView(2131363963, rootView)) != null) {
                    // All three checks passed. Casting the root here throws ClassCastException if
                    // it is not a RelativeLayout.
                    return new ItemPrivateFolderMoreDialogBinding((RelativeLayout) rootView);
                }
            }
        }
        // Converts the id of the failed check into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is CommonHelper.decodeString's result followed by that name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemPrivateFolderMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemPrivateFolderMoreDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_private_folder_more_dialog
        View root = inflater.inflate(2131558807, parent, false);
        // The view is added to the parent only on request, because the inflater itself never
        // attaches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
