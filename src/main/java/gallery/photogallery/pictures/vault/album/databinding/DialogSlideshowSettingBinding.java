/*
 * Binds a dialog layout rooted in a ConstraintLayout and exposes an editable text field, two image
 * views, a nested ConstraintLayout and two buttons as fields. The inflate overloads build the tree
 * and hand its root to bind. bind casts the root, then checks eight children by id in a fixed
 * order and throws a NullPointerException naming the first one that is absent. Two text views are
 * also required, though no field holds them. The fifth id looked up is also required by
 * DialogSdcardFolderBinding and DialogShowWhatsappBinding.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceEditTextView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogSlideshowSettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * An editable TypeFaceEditTextView, looked up first in bind.
     */
    @NonNull
    public final TypeFaceEditTextView imageView10;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ConstraintLayout linearLayout17;

    /**
     * Filled from the sixth lookup in bind.
     */
    @NonNull
    public final TypeFaceButton textView75;

    /**
     * Filled from the seventh lookup; the same id supplies the button field of
     * DialogSdcardFolderBinding.
     */
    @NonNull
    public final TypeFaceButton textView77;

    /**
     * Parameter order follows the field order, not the lookup order; the two text views checked in
     * bind have no slot here.
     */
    public DialogSlideshowSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull TypeFaceEditTextView imageView10, @NonNull ImageView imageView7, @NonNull ImageView imageView8,
            @NonNull ConstraintLayout linearLayout17, @NonNull TypeFaceButton textView75,
            @NonNull TypeFaceButton textView77) {
        this.rootView = rootView;
        this.imageView10 = imageView10;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.linearLayout17 = linearLayout17;
        this.textView75 = textView75;
        this.textView77 = textView77;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSlideshowSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSlideshowSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment is done separately so that bind
        // receives the inflated root.
        View root = inflater.inflate(2131558634, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when the flag is true; otherwise addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSlideshowSettingBinding bind(@NonNull View rootView) {
        // Cast up front, so a root of another type fails before any child is checked.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        // Each required child is looked up in turn; id holds the one that turned out to be missing.
        int id;
        missingId: {
            id = 2131362420;
            TypeFaceEditTextView imageView10 = (TypeFaceEditTextView) ViewFinder.find(2131362420, rootView);
            if (imageView10 == null) {
                break missingId;
            }

            id = 2131362891;
            ImageView imageView7 = (ImageView) ViewFinder.find(2131362891, rootView);
            if (imageView7 == null) {
                break missingId;
            }

            id = 2131362909;
            ImageView imageView8 = (ImageView) ViewFinder.find(2131362909, rootView);
            if (imageView8 == null) {
                break missingId;
            }

            id = 2131363015;
            ConstraintLayout linearLayout17 = (ConstraintLayout) ViewFinder.find(2131363015, rootView);
            if (linearLayout17 == null) {
                break missingId;
            }

            id = 2131363833;
            TypeFaceTextView textView11 = (TypeFaceTextView) ViewFinder.find(2131363833, rootView);
            if (textView11 == null) {
                break missingId;
            }

            id = 2131363946;
            TypeFaceButton textView75 = (TypeFaceButton) ViewFinder.find(2131363946, rootView);
            if (textView75 == null) {
                break missingId;
            }

            id = 2131363977;
            TypeFaceButton textView77 = (TypeFaceButton) ViewFinder.find(2131363977, rootView);
            if (textView77 == null) {
                break missingId;
            }

            // Checked last, after both buttons, so when this view and a button are both missing,
            // the button is the one reported.
            id = 2131363909;
            TypeFaceTextView textView9 = (TypeFaceTextView) ViewFinder.find(2131363909, rootView);
            if (textView9 == null) {
                break missingId;
            }

            return new DialogSlideshowSettingBinding(layout, imageView10, imageView7, imageView8,
                    linearLayout17, textView75, textView77);
        }
        // For example, if every lookup up to the nested layout succeeds and the text view after it
        // is missing, id holds that text view's id and the message ends with its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }
}
