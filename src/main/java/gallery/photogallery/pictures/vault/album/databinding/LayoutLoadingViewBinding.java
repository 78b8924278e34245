/*
 * Binds the layout_loading_view layout, whose root FrameLayout serves both as the root and as the
 * loading container. Bind only requires that a LottieAnimationView child with a known id is
 * present. Both inflate overloads inflate the layout and go through bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutLoadingViewBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the root view for both parameters.
     */
    public final FrameLayout loadingContainer;

    public LayoutLoadingViewBinding(FrameLayout rootView, FrameLayout loadingContainer) {
        this.rootView = rootView;
        this.loadingContainer = loadingContainer;
    }

    public static LayoutLoadingViewBinding bind(View view) {
        // The cast happens before the lookup, so a root that is not a FrameLayout fails with
        // ClassCastException even when the animation child is present.
        FrameLayout frameLayout = (FrameLayout) view;
        // The animation view is required, but no field keeps it. Bind throws when it is absent.
        if (((LottieAnimationView) ViewFinder.findChildViewById(2131363134, view)) != null) {
            return new LayoutLoadingViewBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(2131363134));
    }

    public static LayoutLoadingViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutLoadingViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.layout_loading_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
