/*
 * Binds a layout whose root is a MagicFrameLayout holding one MagicImageView. bind casts the root
 * first and then requires the image child, throwing with its resource name if the child is absent.
 * The constructor stores each view under two names: container aliases rootView and previewImage
 * aliases imageView, so either name in a pair reaches the same view.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.lib.magictransition.MagicFrameLayout;
import com.lib.magictransition.MagicImageView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentPhotoEditPreviewBinding implements ViewBinding {

    @NonNull
    public final MagicFrameLayout rootView;
    public final MagicImageView previewImage;
    public final MagicFrameLayout container;

    @NonNull
    public final MagicImageView imageView;

    public FragmentPhotoEditPreviewBinding(@NonNull MagicFrameLayout rootView,
            @NonNull MagicImageView imageView) {
        this.rootView = rootView;
        container = (MagicFrameLayout) this.rootView;
        this.imageView = imageView;
        previewImage = imageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoEditPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoEditPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the layout root as the returned view. An attached request is
        // done here by addView and needs a non-null parent.
        View root = inflater.inflate(2131558746, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoEditPreviewBinding bind(@NonNull View rootView) {
        // The root is cast before any child lookup, so a root of the wrong type fails with
        // ClassCastException even when the image child exists.
        MagicFrameLayout frameLayout = (MagicFrameLayout) rootView;
        int id;
        missingId: {
            id = 2131363352;
            MagicImageView imageView = (MagicImageView) ViewFinder.findChildViewById(2131363352, rootView);
            if (imageView != null) {
                return new FragmentPhotoEditPreviewBinding(frameLayout, imageView);
            }
        }
        // Only one id is ever tried, so the message always ends with the resource name of
        // 2131363352.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }
}
