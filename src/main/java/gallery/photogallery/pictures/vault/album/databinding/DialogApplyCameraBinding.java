/*
 * Binds a dialog layout with a FrameLayout root, keeping a title text view and an image view, plus
 * two button views looked up afterwards. bind requires three children by ID and throws, naming the
 * first one that is absent. Only after that succeeds does it set btnCancel and btnConfirm through
 * findViewById with generated R.id constants. Those two results are not checked, so either field
 * may be null. The inflate overloads inflate the layout, optionally attach it, then bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogApplyCameraBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView cameraImage;
    public final TypeFaceTextView titleText;
    /**
     * These fields are not final and not set by the constructor. Only bind fills them, so a
     * binding made directly through the constructor leaves both null.
     */
    public View btnCancel;
    public View btnConfirm;

    public DialogApplyCameraBinding(FrameLayout frameLayout, TypeFaceTextView typeFaceTextView, ImageView imageView) {
        this.rootView = frameLayout;
        this.titleText = typeFaceTextView;
        this.cameraImage = imageView;
    }

    public static DialogApplyCameraBinding bind(View view) {
        // titleText comes from 2131362240 and cameraImage from 2131362311. 2131362315 is required
        // but not kept.
        int i = 2131362240;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.find(2131362240, view);
        if (typeFaceTextView != null) {
            i = 2131362311;
            ImageView imageView = (ImageView) ViewFinder.find(2131362311, view);
            if (imageView != null) {
                i = 2131362315;
                if (((TextView) ViewFinder.find(2131362315, view)) != null) {
                    DialogApplyCameraBinding binding = new DialogApplyCameraBinding((FrameLayout) view, typeFaceTextView, imageView);
                    // findViewById returns null when the ID is not in the tree, and unlike the
                    // lookups above, no exception follows.
                    binding.btnCancel = view.findViewById(gallery.photogallery.pictures.vault.album.R.id.cancel_button);
                    binding.btnConfirm = view.findViewById(gallery.photogallery.pictures.vault.album.R.id.settingButton);
                    return binding;
                }
            }
        }
        // Names the first required child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static DialogApplyCameraBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DialogApplyCameraBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the returned view is the layout root, which bind casts to
        // FrameLayout.
        View inflate = layoutInflater.inflate(2131558591, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
