/*
 * Wraps a fingerprint-unlock dialog layout so callers can reach its child views as typed fields.
 * Both inflate overloads inflate the layout and hand the root to bind. bind looks up six children
 * by id and either builds the binding or throws. Three of those children are kept as fields; the
 * other three only have to exist.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/** View binding for the fingerprint unlock dialog layout. */
public final class DialogFingerprintUnlockBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout, and what getRoot returns. A root of any
     * other type throws ClassCastException, but only after all six children have been found.
     */
    public final ConstraintLayout rootView;

    public final TypeFaceTextView descriptionText;

    public final AppCompatImageView iconImage;

    public final TypeFaceTextView titleText;

    /**
     * Arguments go in the order root, description, title, icon, which is not the order the fields
     * are declared in. Positional callers must follow this signature.
     */
    public DialogFingerprintUnlockBinding(
        ConstraintLayout rootView,
        TypeFaceTextView descriptionText,
        TypeFaceTextView titleText,
        AppCompatImageView iconImage
    ) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DialogFingerprintUnlockBinding inflate(LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static DialogFingerprintUnlockBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent,
                                                         boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // it while this method decides whether to add the view. If attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(2131558602, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFingerprintUnlockBinding bind(View rootView) {
        // Every required child is looked up in turn; a missing one throws with its resource name.
        int id;
        // Any failed lookup breaks out of this block with id still holding the id it just tried,
        // so the error path can name that child.
        missingId: {
            id = 2131362080;
            TypeFaceTextView descriptionText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131362099;
            TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362831;
            AppCompatImageView iconImage = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
            if (iconImage == null) {
                break missingId;
            }

            // This child and the next two must be present for binding to succeed, but no field
            // keeps them.
            id = 2131362856;
            if ((AppCompatImageView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            id = 2131363992;
            if ((TypeFaceTextView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            id = 2131364222;
            if ((TypeFaceTextView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            return new DialogFingerprintUnlockBinding((ConstraintLayout) rootView, descriptionText,
                titleText, iconImage);
        }
        // Reached only through a break. For example, if the title lookup returns null, id is still
        // 2131362099, so the NullPointerException message ends with that resource's name. Only the
        // first missing child in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
