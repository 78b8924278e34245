/*
 * Wraps an inflated layout_banner_loading_progress_80 view, holding its FrameLayout root and the
 * Lottie animation found under id progressView. Both inflate methods end in bind, which also
 * accepts a view that was already inflated elsewhere. In bind, the same root view is assigned to
 * both rootView and containerView.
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

public final class LayoutBannerLoadingProgress80Binding implements ViewBinding {

    public final FrameLayout rootView;

    public final LottieAnimationView progressView;
    /**
     * This is the same FrameLayout as rootView, so a change made through either field affects one
     * view.
     */
    public final FrameLayout containerView;

    public LayoutBannerLoadingProgress80Binding(
            FrameLayout rootView,
            LottieAnimationView progressView,
            FrameLayout containerView
    ) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.containerView = containerView;
    }

    public static LayoutBannerLoadingProgress80Binding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null because addView is called on it.
     * Inflating with attachToRoot false still lets viewGroup supply layout parameters before the
     * manual add.
     */
    public static LayoutBannerLoadingProgress80Binding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_banner_loading_progress_80, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The view passed in is cast to FrameLayout, so it must be this layout's root. If progressView
     * is missing, the NullPointerException message is the decodeString result followed by that
     * id's resource name.
     */
    public static LayoutBannerLoadingProgress80Binding bind(View view) {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.progressView, view);
        if (lottieAnimationView != null) {
            return new LayoutBannerLoadingProgress80Binding((FrameLayout) view, lottieAnimationView, (FrameLayout) view);
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(R.id.progressView)));
        }
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
