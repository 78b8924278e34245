/*
 * Binds a layout whose MyRelativeLayout root holds an ImageView, a TypeFaceTextView and a
 * SubsamplingScaleImageView, and exposes the first and the last. inflate inflates the layout
 * resource and defers to bind. bind fetches three children by id in order and throws, naming the
 * first missing one. The text view must exist but is kept in no field.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.lib.subscaleview.SubsamplingScaleImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.MyRelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentPreviewImageBinding implements ViewBinding {

    @NonNull
    public final MyRelativeLayout rootView;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final SubsamplingScaleImageView scaleImageView;

    public FragmentPreviewImageBinding(@NonNull MyRelativeLayout rootView,
            @NonNull ImageView previewImage,
            @NonNull SubsamplingScaleImageView scaleImageView) {
        this.rootView = rootView;
        this.previewImage = previewImage;
        this.scaleImageView = scaleImageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root rather than parent; the manual addView
        // attaches it when requested and needs a non-null parent.
        View root = inflater.inflate(2131558749, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreviewImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131363303;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131363303, rootView);
            if (imageView != null) {
                // The root is cast only after the image is found, so a missing image is reported
                // by its id even if the root has the wrong type. Otherwise a wrong root type fails
                // here with ClassCastException.
                MyRelativeLayout relativeLayout = (MyRelativeLayout) rootView;
                id = 2131363643;
                TypeFaceTextView sectionLabel = (TypeFaceTextView) ViewFinder.findChildViewById(2131363643, rootView);
                if (sectionLabel != null) {
                    id = 2131363739;
                    SubsamplingScaleImageView zoomView = (SubsamplingScaleImageView) ViewFinder.findChildViewById(2131363739, rootView);
                    if (zoomView != null) {
                        // scaleImageView receives the view found under the third id, 2131363739,
                        // and previewImage the one under the first.
                        return new FragmentPreviewImageBinding(relativeLayout, imageView, zoomView);
                    }
                }
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }
}
