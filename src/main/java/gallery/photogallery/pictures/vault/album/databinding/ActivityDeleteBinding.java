/*
 * Binds the delete screen's layout, keeping only its LinearLayout root: inflate inflates a fixed
 * layout resource and passes the root to bind, which still requires one RecyclerView child and
 * throws a NullPointerException naming it when absent.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityDeleteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The only field is the root, so callers find every child, including the required
     * RecyclerView, by searching it.
     */
    public ActivityDeleteBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(2131558434, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeleteBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view leaves its id for the error message.
        int id;
        missingId: {
            id = 2131363425;
            // Presence-only: the RecyclerView must exist for bind to succeed, but it is not kept.
            RecyclerView mRecyclerView = (RecyclerView) ViewFinder.find(id, rootView);
            if (mRecyclerView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after the
            // RecyclerView check passes.
            return new ActivityDeleteBinding((LinearLayout) rootView);
        }
        // id still holds the RecyclerView's resource id, the only lookup that can fail, so the
        // message always names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
