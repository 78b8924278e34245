/*
 * Binds layout_item_img_guide_2, a FrameLayout root with a Lottie animation under id guide2, a
 * text view under tvPlaceFace and a view under gradientView. bind requires all three, checked in
 * that order. It stores the animation as animationView and tvPlaceFace as textView. Both inflate
 * methods end in bind.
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

public final class LayoutItemImgGuide2Binding implements ViewBinding {

    public final FrameLayout rootView;

    public final LottieAnimationView animationView;
    /**
     * This is filled from tvPlaceFace, not from the local variable named textView in bind.
     */
    public final TypeFaceTextView textView;

    public LayoutItemImgGuide2Binding(
            FrameLayout rootView,
            LottieAnimationView animationView,
            TypeFaceTextView textView
    ) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.textView = textView;
    }

    public static LayoutItemImgGuide2Binding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null because addView is called on it.
     */
    public static LayoutItemImgGuide2Binding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_item_img_guide_2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutItemImgGuide2Binding bind(View view) {
        // guide2 is looked up first. The first missing id among guide2, tvPlaceFace and
        // gradientView is the one named in the exception.
        LottieAnimationView guide2 = (LottieAnimationView) ViewFinder.findChildViewById(R.id.guide2, view);
        if (guide2 != null) {
            TypeFaceTextView tvPlaceFace = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvPlaceFace, view);
            if (tvPlaceFace != null) {
                // gradientView is cast to TypeFaceTextView here, so the layout must declare it as
                // that type or the cast throws ClassCastException. The view is checked but not
                // stored.
                TypeFaceTextView textView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.gradientView, view);
                if (textView != null) {
                    // The root cast to FrameLayout happens only after all three children are
                    // found.
                    return new LayoutItemImgGuide2Binding((FrameLayout) view, guide2, tvPlaceFace);
                } else {
                    throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                            view.getResources().getResourceName(R.id.gradientView)
                    ));
                }
            } else {
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                        view.getResources().getResourceName(R.id.tvPlaceFace)
                ));
            }
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                    view.getResources().getResourceName(R.id.guide2)
            ));
        }
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
