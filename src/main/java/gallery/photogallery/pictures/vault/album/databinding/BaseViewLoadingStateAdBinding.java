/*
 * Binds the loading-state view, whose FrameLayout root holds a Lottie animation and an ad
 * container, and exposes both children as fields. inflate creates the tree from layout 2131558529
 * and passes it to bind. bind looks the two children up in order and wraps them together with the
 * root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerLinearLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class BaseViewLoadingStateAdBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final LottieAnimationView lottieView;
    public final SafeAdContainerLinearLayout adContainer;

    public BaseViewLoadingStateAdBinding(FrameLayout rootView, LottieAnimationView lottieView,
                                         SafeAdContainerLinearLayout adContainer) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.adContainer = adContainer;
    }

    public static BaseViewLoadingStateAdBinding bind(View rootView) {
        // Every required child must exist; otherwise the missing id is reported.
        int viewId = 2131362012;
        // Looked up first. If it is absent, the ad container is never searched and viewId keeps
        // 2131362012.
        LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findView(2131362012, rootView);
        if (lottieView != null) {
            viewId = 2131362013;
            SafeAdContainerLinearLayout adContainer =
                    (SafeAdContainerLinearLayout) ViewFinder.findView(2131362013, rootView);
            if (adContainer != null) {
                // Both children are non-null here, so the fields never hold null when the binding
                // comes from bind. The root cast requires a FrameLayout.
                return new BaseViewLoadingStateAdBinding((FrameLayout) rootView, lottieView, adContainer);
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        // The message is the CommonHelper.decodeString result followed by the resource name. For
        // example, when only the ad container is absent, it ends with the package:type/name of
        // 2131362013.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static BaseViewLoadingStateAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static BaseViewLoadingStateAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // The inflater gets parent only to derive the root's layout params. addView runs
        // afterwards when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(2131558529, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
