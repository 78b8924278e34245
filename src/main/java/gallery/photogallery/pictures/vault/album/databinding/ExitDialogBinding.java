/*
 * Binds the exit dialog layout: a ConstraintLayout root that must contain a selection container
 * and a title text view. inflate builds the tree and passes it to bind, which returns a binding
 * holding only the root or throws a NullPointerException naming the missing child.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ExitDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ExitDialogBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExitDialogBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any child id is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id;
        missingId:
        {
            id = 2131363145;
            LinearLayout selectLayout = (LinearLayout) ViewFinder.findChildViewById(2131363145, rootView);
            if (selectLayout != null) {
                id = 2131364116;
                TextView txtTitle = (TextView) ViewFinder.findChildViewById(2131364116, rootView);
                if (txtTitle != null) {
                    return new ExitDialogBinding(constraintLayout);
                }
            }
            // Reached only after a null lookup; id then holds the selection container's value if
            // the first lookup failed, otherwise the title's.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }

    @NonNull
    public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, a null parent makes addView throw, so callers that attach
        // must pass the parent.
        View root = inflater.inflate(2131558693, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
