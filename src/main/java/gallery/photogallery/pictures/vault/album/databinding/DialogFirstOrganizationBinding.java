/*
 * Wraps the first-organization dialog layout and exposes only its root and one child view. bind
 * requires seven children, checked in order, and throws on the first missing one. It keeps only
 * the child with id 2131362407. inflate creates the layout and passes it through bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/** View binding for the first organization dialog layout. */
public final class DialogFirstOrganizationBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Filled from id 2131362407 as a plain View, so any view type there is accepted.
     */
    public final View contentView;

    /**
     * Takes the root and that one child. Every other checked view is reachable only through the
     * root.
     */
    public DialogFirstOrganizationBinding(ConstraintLayout rootView,
                                          View contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DialogFirstOrganizationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFirstOrganizationBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent,
                                                         boolean attachToParent) {
        // The parent only supplies layout params. The view is added to it separately, and only
        // when attachToParent is true, so parent must not be null in that case.
        View root = inflater.inflate(2131558604, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFirstOrganizationBinding bind(View rootView) {
        // Every required child is looked up in turn; a missing one throws with its resource name.
        int id;
        missingId: {
            id = 2131361962;
            // Required but not stored. A view with this id that is not a LottieAnimationView
            // throws ClassCastException rather than the missing-view exception.
            if ((LottieAnimationView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            id = 2131362172;
            // This only checks that such a child exists; the root stored in the binding is
            // rootView, cast on the next line.
            if ((ConstraintLayout) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = 2131362407;
            View contentView = ViewFinder.findViewById(id, rootView);
            if (contentView == null) {
                break missingId;
            }

            id = 2131362684;
            if ((ImageView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            // This and the next two checks only confirm that the text views are present.
            id = 2131363922;
            if ((TypeFaceTextView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            id = 2131363924;
            if ((TypeFaceTextView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            id = 2131364094;
            if ((TypeFaceTextView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            return new DialogFirstOrganizationBinding(layout, contentView);
        }
        // For example, if the third text view is missing, id holds 2131364094 and the
        // NullPointerException message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
