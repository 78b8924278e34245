/*
 * Binds the cover_photo_item layout: bind requires four ids under a ConstraintLayout root and
 * keeps three of the found views plus the root. Both inflate overloads end in bind, which stops at
 * the first missing id and throws a NullPointerException carrying that id's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class CoverPhotoItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds R.id.iv; the square image comes from R.id.s_iv.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final SquareImageView squareImageView;

    /**
     * Holds the view found under R.id.v_mark.
     */
    @NonNull
    public final View overlayView;

    public CoverPhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull SquareImageView squareImageView, @NonNull View overlayView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.squareImageView = squareImageView;
        this.overlayView = overlayView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CoverPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoverPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachment happens below, so the root is
        // never added twice.
        View root = inflater.inflate(R.layout.cover_photo_item, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoverPhotoItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewFinder.findView(id, rootView);
            if (iv == null) {
                break missingId;
            }

            // The ly_item CardView is checked for presence only and is not stored, so removing it
            // from the layout breaks bind even though no field uses it.
            id = R.id.ly_item;
            CardView lyItem = ViewFinder.findView(id, rootView);
            if (lyItem == null) {
                break missingId;
            }

            id = R.id.s_iv;
            SquareImageView sIv = ViewFinder.findView(id, rootView);
            if (sIv == null) {
                break missingId;
            }

            id = R.id.v_mark;
            View vMark = ViewFinder.findView(id, rootView);
            if (vMark == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all four
            // lookups succeed.
            return new CoverPhotoItemBinding((ConstraintLayout) rootView, iv, sIv, vMark);
        }
        // Reached only through a break, so id is the first id that was not found, and the message
        // ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decode("", "")
                .concat(missingId));
    }
}
