/*
 * Binds a layout whose FrameLayout root holds a plain ImageView and a CustomImageView. bind checks
 * both children in order. It then returns a binding with the root in two fields plus both child
 * views, or throws a NullPointerException naming the first child it could not find.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.CustomImageView;

import androidx.viewbinding.ViewBinding;

public final class FragementArrangeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    /**
     * Holds the same FrameLayout instance as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CustomImageView customImage;

    public FragementArrangeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame, @NonNull ImageView imageView, @NonNull CustomImageView customImage) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.imageView = imageView;
        this.customImage = customImage;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragementArrangeBinding bind(@NonNull View rootView) {
        // The root is cast before either lookup, so a root of another type fails with
        // ClassCastException even when both children are present.
        FrameLayout contentFrame = (FrameLayout) rootView;
        int id;
        missingId:
        {
            id = 2131362684;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362684, rootView);
            if (imageView != null) {
                id = 2131363567;
                // The view found here under the name tagImage is stored in the customImage field.
                CustomImageView tagImage = (CustomImageView) ViewFinder.findChildViewById(2131363567, rootView);
                if (tagImage != null) {
                    return new FragementArrangeBinding(contentFrame, contentFrame, imageView, tagImage);
                }
            }
            // Only reached when one of the two lookups returned null; id then holds the image
            // view's value if the first lookup failed, otherwise the custom image's.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }

    @NonNull
    public static FragementArrangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragementArrangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, a null parent makes addView throw.
        View root = inflater.inflate(2131558710, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
