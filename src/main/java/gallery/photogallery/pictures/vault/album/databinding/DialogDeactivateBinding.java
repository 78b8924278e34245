/*
 * Binds a dialog layout with a ConstraintLayout root and stores one TypeFaceTextView and two
 * TypeFaceButtons. The inflate overloads end in bind, which checks four ids in order. A second
 * TypeFaceTextView must be present but is not kept. The first missing view makes bind throw a
 * NullPointerException carrying that id's resource name.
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

/**
 * Fields are final and hold the views bind found, so they stay valid only as long as the tree they
 * came from.
 */
public final class DialogDeactivateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeFaceTextView cancelButton;

    /**
     * Holds the TypeFaceButton found at 2131363946.
     */
    @NonNull
    public final TypeFaceButton sweetAlertDialogLayout;

    /**
     * A TypeFaceButton taken from the lookup at 2131364094.
     */
    @NonNull
    public final TypeFaceButton title;

    public DialogDeactivateBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TypeFaceTextView typeFaceTextView, @NonNull TypeFaceButton typeFaceButton, @NonNull TypeFaceButton typeFaceButton2) {
        this.rootView = constraintLayout;
        this.cancelButton = typeFaceTextView;
        this.sweetAlertDialogLayout = typeFaceButton;
        this.title = typeFaceButton2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogDeactivateBinding bind(@NonNull View view) {
        // i starts at the first id and is updated so that the throw below names whichever lookup
        // failed.
        int i = 2131361951;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.find(i, view);
        if (typeFaceTextView != null) {
            // This lookup uses its id directly without writing it to i; the else branch sets i
            // only when this view is missing.
            TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.find(2131363922, view);
            if (typeFaceTextView2 != null) {
                // On success, i moves straight to the next id, so the skipped assignment above
                // never leaves a stale id in the message.
                i = 2131363946;
                TypeFaceButton typeFaceButton = (TypeFaceButton) ViewFinder.find(i, view);
                if (typeFaceButton != null) {
                    i = 2131364094;
                    TypeFaceButton typeFaceButton2 = (TypeFaceButton) ViewFinder.find(i, view);
                    if (typeFaceButton2 != null) {
                        // Built only after all four checks pass; the text view checked second is
                        // not passed in.
                        return new DialogDeactivateBinding((ConstraintLayout) view, typeFaceTextView, typeFaceButton, typeFaceButton2);
                    }
                }
            } else {
                // Without this assignment, a missing view at 2131363922 would be reported under
                // the first id.
                i = 2131363922;
            }
        }
        // Example: if the button at 2131364094 is absent, i equals 2131364094 and its resource
        // name ends the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static DialogDeactivateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogDeactivateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than the parent, and the
        // parent can still supply layout params.
        View inflate = layoutInflater.inflate(2131558596, viewGroup, false);
        if (attachToParent) {
            // attachToParent true requires a non-null viewGroup, since it is dereferenced here.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
