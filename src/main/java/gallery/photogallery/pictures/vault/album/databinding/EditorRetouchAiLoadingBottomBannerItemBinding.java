/*
 * Binds a layout whose root is a ConstraintLayout containing a banner image and two text views.
 * bind looks the three children up in order and fails with a NullPointerException naming the first
 * one that is missing. The binding itself stores only the root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditorRetouchAiLoadingBottomBannerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public EditorRetouchAiLoadingBottomBannerItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorRetouchAiLoadingBottomBannerItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup either succeeds and moves on to the next id, or falls through to the break,
        // which carries id to the message built after the block.
        missingId:
        {
            id = 2131362676;
            AppCompatImageView bannerImage = (AppCompatImageView) ViewFinder.findChildViewById(2131362676, rootView);
            if (bannerImage != null) {
                id = 2131363734;
                TypeFaceTextView bannerInfoOne = (TypeFaceTextView) ViewFinder.findChildViewById(2131363734, rootView);
                if (bannerInfoOne != null) {
                    id = 2131363833;
                    TypeFaceTextView bannerInfoTwo = (TypeFaceTextView) ViewFinder.findChildViewById(2131363833, rootView);
                    if (bannerInfoTwo != null) {
                        // This return needs all three children to be present, yet their references
                        // are dropped and only the cast root is kept.
                        return new EditorRetouchAiLoadingBottomBannerItemBinding((ConstraintLayout) rootView);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }

    @NonNull
    public static EditorRetouchAiLoadingBottomBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorRetouchAiLoadingBottomBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, so addView below runs at most
        // once and only when attachToParent is true; in that case parent must be non-null.
        View root = inflater.inflate(2131558691, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
