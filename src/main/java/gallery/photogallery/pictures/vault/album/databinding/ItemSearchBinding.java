/*
 * Wraps the item_search layout, keeping only its ConstraintLayout root. bind requires a
 * RecyclerView and then a TypeFaceTextView to be present, checked in that order, and throws a
 * NullPointerException naming the first one missing. Neither child is stored. inflate creates the
 * tree, attaches it on request, and finishes through bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ItemSearchBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemSearchBinding bind(@NonNull View rootView) {
        // id tracks the check in progress. If the RecyclerView is found but the text view is not,
        // id is 2131364144 when the message is built.
        int id = 2131363519;
        if (((RecyclerView) ViewFinder.findChildView(2131363519, rootView)) != null) {
            id = 2131364144;
            if (((TypeFaceTextView) ViewFinder.findChildView(2131364144, rootView)) != null) {
                // Both checks passed. The root cast throws ClassCastException for any root that is
                // not a ConstraintLayout.
                return new ItemSearchBinding((ConstraintLayout) rootView);
            }
        }
        // Converts the id of the failed check into its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the string from CommonHelper.decodeString followed by that name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_search
        View root = inflater.inflate(2131558809, parent, false);
        // The view is attached manually and only on request, because the inflater is told not to
        // attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
