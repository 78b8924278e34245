/*
 * Wraps the first-lock dialog layout so its root and five child views are available as typed
 * fields. The inflate overloads inflate the layout and pass the root to bind. bind checks seven
 * children in a fixed order and throws on the first one that is missing. Two of the checked
 * children are only required to exist and are not stored.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/** View binding for the first lock dialog layout. */
public final class DialogFirstLockBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    public final ConstraintLayout rootView;

    public final TypeFaceTextView cancelText;

    public final TypeFaceTextView confirmText;

    public final View dividerView;

    public final TypeFaceTextView messageText;

    public final TypeFaceTextView titleText;

    /**
     * Parameter order is root, divider, cancel, confirm, message, title, which is not the field
     * declaration order. Callers that construct this directly must follow this order.
     */
    public DialogFirstLockBinding(ConstraintLayout rootView,
                                  View dividerView,
                                  TypeFaceTextView cancelText,
                                  TypeFaceTextView confirmText,
                                  TypeFaceTextView messageText,
                                  TypeFaceTextView titleText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DialogFirstLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFirstLockBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params; attaching happens below, and only when
        // asked. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(2131558603, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFirstLockBinding bind(View rootView) {
        // Every required child is looked up in turn; a missing one throws with its resource name.
        int id;
        missingId: {
            id = 2131362172;
            // This only confirms that a child with this id exists. The binding's root is rootView
            // itself, cast on the next line, not this child.
            if ((ConstraintLayout) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }
            // The cast happens after the first check, so a missing first child is reported before
            // a wrong root type would raise ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = 2131362407;
            // Kept as a plain View, so any view type with this id is accepted.
            View dividerView = ViewFinder.findViewById(id, rootView);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131362684;
            // A required image child with no field. If it is absent, binding fails here even
            // though the binding never exposes it.
            if ((ImageView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            id = 2131363922;
            TypeFaceTextView cancelText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (cancelText == null) {
                break missingId;
            }

            id = 2131363924;
            // A child that exists but is not a TypeFaceTextView throws ClassCastException here,
            // not the missing-view exception.
            TypeFaceTextView confirmText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (confirmText == null) {
                break missingId;
            }

            id = 2131363946;
            TypeFaceTextView messageText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (messageText == null) {
                break missingId;
            }

            id = 2131364094;
            TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            return new DialogFirstLockBinding(layout, dividerView, cancelText, confirmText,
                messageText, titleText);
        }
        // For example, if confirmText is missing, id holds 2131363924 and the message ends with
        // that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
