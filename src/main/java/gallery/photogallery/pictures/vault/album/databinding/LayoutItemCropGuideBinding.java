/*
 * Binds layout_item_crop_guide, a FrameLayout root holding a guide frame, a gradient image and two
 * text views. bind checks four ids in order, guide_frame_layout, gradientView, tvCrop and
 * tvBestPhoto, and throws NullPointerException naming the first one missing. The binding keeps the
 * root twice, as rootView and cropFrame, along with the views from guide_frame_layout,
 * gradientView and tvCrop.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutItemCropGuideBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final FrameLayout guideFrame;
    /**
     * This receives the root view in bind, so it is the same FrameLayout as rootView.
     */
    public final FrameLayout cropFrame;
    /**
     * This is the view with id gradientView, cast to ImageView in this layout.
     */
    public final ImageView imageView;
    /**
     * This is the view with id tvCrop. tvBestPhoto is checked in bind but given no field.
     */
    public final TypeFaceTextView textView;

    public LayoutItemCropGuideBinding(
            FrameLayout rootView,
            FrameLayout guideFrame,
            FrameLayout frameLayout,
            ImageView imageView,
            TypeFaceTextView textView
    ) {
        this.rootView = rootView;
        this.guideFrame = guideFrame;
        this.cropFrame = frameLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static LayoutItemCropGuideBinding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup, because the inflated root is then added
     * to it by hand.
     */
    public static LayoutItemCropGuideBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_item_crop_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutItemCropGuideBinding bind(View view) {
        final FrameLayout guideFrameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.guide_frame_layout, view);
        if (guideFrameLayout != null) {
            // The root cast runs after guide_frame_layout is found, so a wrong root type fails
            // only when that child exists.
            final FrameLayout frameLayouts = (FrameLayout) view;
            final ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.gradientView, view);
            if (imageView != null) {
                final TypeFaceTextView tvCrop = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvCrop, view);
                if (tvCrop != null) {
                    final TypeFaceTextView tvBestPhoto = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvBestPhoto, view);
                    if (tvBestPhoto != null) {
                        // frameLayouts is passed twice, filling rootView and cropFrame. tvCrop
                        // fills textView.
                        return new LayoutItemCropGuideBinding(frameLayouts, guideFrameLayout, frameLayouts, imageView, tvCrop);
                    } else {
                        // The message is the decodeString result followed by the full resource
                        // name of the missing id.
                        throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                                view.getResources().getResourceName(R.id.tvBestPhoto)
                        ));
                    }
                } else {
                    throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                            view.getResources().getResourceName(R.id.tvCrop)
                    ));
                }
            } else {
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                        view.getResources().getResourceName(R.id.gradientView)
                ));
            }
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                    view.getResources().getResourceName(R.id.guide_frame_layout)
            ));
        }
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
