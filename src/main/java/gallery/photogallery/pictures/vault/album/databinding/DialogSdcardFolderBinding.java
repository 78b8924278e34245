/*
 * Inflates a fixed dialog layout and holds typed references to its root ConstraintLayout, one
 * TypeFaceButton and one TypeFaceTextView. Both inflate overloads lead into bind. bind checks
 * three children by id in a fixed order and throws with the resource name of the first one that is
 * absent, so a binding object exists only when every checked child was found.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogSdcardFolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeFaceButton button;

    @NonNull
    public final TypeFaceTextView textView;

    public DialogSdcardFolderBinding(@NonNull ConstraintLayout rootView, @NonNull TypeFaceButton button,
            @NonNull TypeFaceTextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSdcardFolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root takes no layout params from a container and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSdcardFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag given to the inflater is always false, so it returns the layout root
        // itself; attaching is done by hand below, which means bind always receives the root
        // rather than the parent.
        View root = inflater.inflate(2131558628, parent, false);
        // A true flag with a null parent throws a NullPointerException from addView, so callers
        // that want attachment must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSdcardFolderBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the view passed in is not a ConstraintLayout, before any
        // child lookup runs.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        // Each required child is looked up in turn; id holds the one that turned out to be missing.
        int id;
        missingId: {
            id = 2131363833;
            // This child must be present for bind to succeed, but only the button and the later
            // text view are stored in fields.
            TypeFaceTextView textView12 = (TypeFaceTextView) ViewFinder.find(2131363833, rootView);
            if (textView12 == null) {
                break missingId;
            }

            id = 2131363977;
            TypeFaceButton textView4 = (TypeFaceButton) ViewFinder.find(2131363977, rootView);
            if (textView4 == null) {
                break missingId;
            }

            id = 2131364101;
            TypeFaceTextView textView75 = (TypeFaceTextView) ViewFinder.find(2131364101, rootView);
            if (textView75 == null) {
                break missingId;
            }

            return new DialogSdcardFolderBinding(layout, textView4, textView75);
        }
        // Reached only through a break. For example, when the first two lookups succeed and the
        // third returns null, id still holds the third id, and its resource name ends the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }
}
