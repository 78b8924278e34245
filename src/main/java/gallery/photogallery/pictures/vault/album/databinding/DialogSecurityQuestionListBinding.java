/*
 * Binds a dialog layout whose root is itself a RecyclerView, so the binding has no child fields
 * and the root also serves as the list. Both inflate overloads end in bind, which only checks for
 * null and casts.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogSecurityQuestionListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    public DialogSecurityQuestionListBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSecurityQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSecurityQuestionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the returned view is the RecyclerView root; a non-null
        // parent still gives it that parent's layout params.
        View root = inflater.inflate(2131558629, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSecurityQuestionListBinding bind(@NonNull View rootView) {
        // Handles the explicit null case. A non-null view that is not a RecyclerView fails instead
        // with ClassCastException in the cast below.
        if (rootView == null) {
            throw new NullPointerException(CommonHelper.decodeString("", ""));
        }

        return new DialogSecurityQuestionListBinding((RecyclerView) rootView);
    }
}
