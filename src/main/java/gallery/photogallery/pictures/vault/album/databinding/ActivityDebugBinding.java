/*
 * Binds the debug screen's layout: inflate inflates a fixed layout resource and passes the root to
 * bind, which requires four children, a FrameLayout container, a RecyclerView, a title-bar view
 * wrapped with TitleBackBinding, and a TextView, but keeps only container. Any missing child stops
 * bind with a NullPointerException naming it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityDebugBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * Takes only the root and container; the other views bind checks are not stored, so callers
     * reach them through the root.
     */
    public ActivityDebugBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(2131558433, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view leaves its id for the error message.
        int id;
        missingId: {
            id = 2131362582;
            FrameLayout container = (FrameLayout) ViewFinder.find(id, rootView);
            if (container == null) {
                break missingId;
            }

            id = 2131363426;
            // Checked for presence only; bind fails without it, but the binding keeps no reference
            // to it, and the same is true of tvVersionCode below.
            RecyclerView mRecyclerView = (RecyclerView) ViewFinder.find(id, rootView);
            if (mRecyclerView == null) {
                break missingId;
            }

            id = 2131363837;
            View titleBarBack = ViewFinder.find(id, rootView);
            if (titleBarBack == null) {
                break missingId;
            }
            // The title binding is built and then dropped; it runs before tvVersionCode is looked
            // up, so a throw from it skips that lookup.
            TitleBackBinding.bind(titleBarBack);

            id = 2131364265;
            TextView tvVersionCode = (TextView) ViewFinder.find(id, rootView);
            if (tvVersionCode == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all four lookups succeed.
            return new ActivityDebugBinding((ConstraintLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
