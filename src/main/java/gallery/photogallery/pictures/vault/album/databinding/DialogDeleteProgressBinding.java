/*
 * Binds a progress dialog layout whose root is a RelativeLayout and exposes a ProgressBar and two
 * TypeFaceTextViews. The inflate overloads inflate the layout and hand its root to bind. bind
 * checks four ids in order, and the first must exist as a LinearLayout even though no field keeps
 * it. If a lookup returns null, bind throws a NullPointerException naming that id's resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Each field is final and set once, so callers update the ProgressBar and texts through the
 * references captured at bind time.
 */
public final class DialogDeleteProgressBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ProgressBar sweetAlertDialogView;

    @NonNull
    public final TypeFaceTextView title;

    @NonNull
    public final TypeFaceTextView txtFinished;

    public DialogDeleteProgressBinding(@NonNull RelativeLayout relativeLayout, @NonNull ProgressBar progressBar, @NonNull TypeFaceTextView typeFaceTextView, @NonNull TypeFaceTextView typeFaceTextView2) {
        this.rootView = relativeLayout;
        this.sweetAlertDialogView = progressBar;
        this.title = typeFaceTextView;
        this.txtFinished = typeFaceTextView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the RelativeLayout root, not a ConstraintLayout as in the sibling dialog
        // bindings.
        return this.rootView;
    }

    @NonNull
    public static DialogDeleteProgressBinding bind(@NonNull View view) {
        // i is set before every lookup so that the throw always refers to the first view found
        // missing.
        int i = 2131363067;
        // This LinearLayout is checked only for presence; no field keeps it.
        if (((LinearLayout) ViewFinder.find(i, view)) != null) {
            i = 2131363328;
            ProgressBar progressBar = (ProgressBar) ViewFinder.find(i, view);
            if (progressBar != null) {
                i = 2131364093;
                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.find(i, view);
                if (typeFaceTextView != null) {
                    i = 2131364222;
                    TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.find(i, view);
                    if (typeFaceTextView2 != null) {
                        // Reached only after all four checks pass; a root that is not a
                        // RelativeLayout throws ClassCastException here.
                        return new DialogDeleteProgressBinding((RelativeLayout) view, progressBar, typeFaceTextView, typeFaceTextView2);
                    }
                }
            }
        }
        // Example: if the ProgressBar at 2131363328 is missing, i holds 2131363328 and that
        // resource name is used in the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static DialogDeleteProgressBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching, so the caller adds the root wherever it is shown.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogDeleteProgressBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets it set layout params, while inflate
        // still returns the layout's own root for bind.
        View inflate = layoutInflater.inflate(2131558597, viewGroup, false);
        if (attachToParent) {
            // addView runs on viewGroup directly, so true here needs a non-null parent.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
