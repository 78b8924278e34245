/*
 * Binds the activity_retouch_debug layout, exposing only its ConstraintLayout root and the
 * FrameLayout with id debug_container. bind also requires a DotLoadingView under dot_loading and a
 * TipBannerView under tip_banner, checked before and after the container. If any of the three is
 * missing, it throws with that id's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.DotLoadingView;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TipBannerView;

import androidx.viewbinding.ViewBinding;

public final class ActivityRetouchDebugBinding implements ViewBinding {

    public final FrameLayout frameContainer;
    public final ConstraintLayout rootLayout;

    public ActivityRetouchDebugBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootLayout = constraintLayout;
        this.frameContainer = frameLayout;
    }

    public static ActivityRetouchDebugBinding bind(View view) {
        int missingId = R.id.dot_loading;
        // Only the presence of the dot_loading view matters; the cast also makes a view of another
        // type there throw ClassCastException.
        if (((DotLoadingView) ViewFinder.findChildViewById(R.id.dot_loading, view)) != null) {
            missingId = R.id.debug_container;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.debug_container, view);
            if (frameLayout != null) {
                missingId = R.id.tip_banner;
                // tip_banner must exist, but the found view is not stored.
                if (((TipBannerView) ViewFinder.findChildViewById(R.id.tip_banner, view)) != null) {
                    // The root is stored as rootLayout, and the container found under
                    // debug_container becomes frameContainer.
                    return new ActivityRetouchDebugBinding((ConstraintLayout) view, frameLayout);
                }
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityRetouchDebugBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Passes the parent only for layout params, then attaches the root by hand when attachToParent
     * is true.
     */
    public static ActivityRetouchDebugBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_retouch_debug, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
