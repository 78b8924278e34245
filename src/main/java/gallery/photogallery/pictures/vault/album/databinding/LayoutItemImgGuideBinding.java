/*
 * Gives typed access to the views of the layout_item_img_guide layout. Both inflate overloads
 * inflate the layout and pass its root to bind. Bind requires four children to exist and stores
 * three of them alongside the root, throwing on the first child it cannot find.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutItemImgGuideBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final LottieAnimationView lottieView;

    public final FrameLayout innerLayout;

    public final TypeFaceTextView textView;

    public LayoutItemImgGuideBinding(FrameLayout rootView, LottieAnimationView lottieView, FrameLayout innerLayout, TypeFaceTextView textView) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.innerLayout = innerLayout;
        this.textView = textView;
    }

    /**
     * missingId tracks the id currently being looked up, so the throw below reports the first
     * child that was not found. The later children are never checked once one lookup fails.
     */
    public static LayoutItemImgGuideBinding bind(View view) {
        // id of the view that is reported when a lookup fails
        int missingId = 2131362128;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(2131362128, view);
        if (lottieAnimationView != null) {
            missingId = 2131362530;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(2131362530, view);
            if (frameLayout != null) {
                missingId = 2131364085;
                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364085, view);
                if (typeFaceTextView != null) {
                    missingId = 2131364218;
                    // This text view is required to exist, but it is not kept. A layout without it
                    // still fails to bind.
                    if (((TypeFaceTextView) ViewFinder.findChildViewById(2131364218, view)) != null) {
                        // The root is cast to FrameLayout only at this point, so a root of the
                        // wrong type raises ClassCastException after all the lookups have passed.
                        return new LayoutItemImgGuideBinding((FrameLayout) view, lottieAnimationView, frameLayout, typeFaceTextView);
                    }
                }
            }
        }
        // The message ends with the resource name of the missing id, looked up through the view's
        // Resources.
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(missingId));
    }

    public static LayoutItemImgGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutItemImgGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates against viewGroup without attaching, so layout params match the parent while
        // the returned view stays the inflated root. A true attachToParent with a null viewGroup
        // fails at addView.
        View inflate = layoutInflater.inflate(R.layout.layout_item_img_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
