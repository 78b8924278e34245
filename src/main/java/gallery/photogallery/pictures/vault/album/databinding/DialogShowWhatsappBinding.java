/*
 * Binds a dialog layout rooted in a ConstraintLayout and exposes one text view and two buttons as
 * fields. inflate builds the tree and hands its root to bind. bind casts the root first, then
 * checks five children by id in order and throws with the name of the first one that is absent. An
 * image view and a second text view must also be present, although no field holds them.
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
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogShowWhatsappBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeFaceTextView textView4;

    /**
     * A TypeFaceButton, filled from the third lookup in bind.
     */
    @NonNull
    public final TypeFaceButton textView75;

    /**
     * Also a TypeFaceButton, filled from the fifth and last lookup.
     */
    @NonNull
    public final TypeFaceButton textView77;

    public DialogShowWhatsappBinding(@NonNull ConstraintLayout rootView, @NonNull TypeFaceTextView textView4,
            @NonNull TypeFaceButton textView75, @NonNull TypeFaceButton textView77) {
        this.rootView = rootView;
        this.textView4 = textView4;
        this.textView75 = textView75;
        this.textView77 = textView77;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShowWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShowWhatsappBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; attachment is done separately so that bind gets
        // the inflated root.
        View root = inflater.inflate(2131558633, parent, false);
        if (attachToParent) {
            // A true flag needs a non-null parent, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShowWhatsappBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root of another type fails with ClassCastException before
        // any child is checked.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        // Each required child is looked up in turn; id holds the one that turned out to be missing.
        int id;
        missingId: {
            id = 2131362871;
            // Checked first, so its absence is reported even if later children are missing too.
            AppCompatImageView imageView11 = (AppCompatImageView) ViewFinder.find(2131362871, rootView);
            if (imageView11 == null) {
                break missingId;
            }

            id = 2131363833;
            TypeFaceTextView textView4 = (TypeFaceTextView) ViewFinder.find(2131363833, rootView);
            if (textView4 == null) {
                break missingId;
            }

            id = 2131364087;
            TypeFaceButton textView75 = (TypeFaceButton) ViewFinder.find(2131364087, rootView);
            if (textView75 == null) {
                break missingId;
            }

            id = 2131364203;
            TypeFaceTextView textView76 = (TypeFaceTextView) ViewFinder.find(2131364203, rootView);
            if (textView76 == null) {
                break missingId;
            }

            id = 2131364274;
            TypeFaceButton textView77 = (TypeFaceButton) ViewFinder.find(2131364274, rootView);
            if (textView77 == null) {
                break missingId;
            }

            return new DialogShowWhatsappBinding(layout, textView4, textView75, textView77);
        }
        // For example, if the first four lookups succeed and the last button is missing, id holds
        // that button's id and the message ends with its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }
}
