/*
 * Inflates or binds one dialog layout and exposes its root ConstraintLayout and one LinearLayout.
 * Both inflate overloads end in bind, which checks two child views by id. It keeps only the
 * LinearLayout and throws a NullPointerException carrying the resource name of the first view it
 * cannot find.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Holds view references found once in bind, so callers read fields instead of repeating lookups;
 * the references belong to the view tree that was passed to bind.
 */
public final class DialogChangeColounsDirectoryUiBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout directoryLayout;

    public DialogChangeColounsDirectoryUiBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.directoryLayout = linearLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogChangeColounsDirectoryUiBinding bind(@NonNull View view) {
        // i holds the id under test so the throw after the if names whichever view was absent; it
        // starts at the LinearLayout's id.
        int i = 2131363013;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.find(i, view);
        if (linearLayout != null) {
            // This text view must be present for bind to succeed, but no field keeps it.
            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.find(2131363794, view);
            if (typeFaceTextView != null) {
                // The root is cast, so a root that is not a ConstraintLayout fails here with
                // ClassCastException.
                return new DialogChangeColounsDirectoryUiBinding((ConstraintLayout) view, linearLayout);
            }
            // Reached only when the text view lookup returned null, so i switches from the
            // LinearLayout's id to the text view's id.
            i = 2131363794;
        }
        // getResourceName turns the failing id into its name for the message; if the LinearLayout
        // is missing, i is still 2131363013 and that id's name is used.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static DialogChangeColounsDirectoryUiBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and is not
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogChangeColounsDirectoryUiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here: with true, inflate would return the parent rather
        // than the layout's root, and bind would look up and cast the wrong view.
        View inflate = layoutInflater.inflate(2131558592, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true the caller must pass a non-null parent, since addView is
            // called on it directly.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
