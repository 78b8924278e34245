/*
 * Binds a dialog layout with a ConstraintLayout root and keeps no child views. bind still requires
 * four TypeFaceTextViews by id, checked in a fixed order, so the layout is rejected early if one
 * is absent. Each failed check throws its own NullPointerException naming that id's resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root; callers that need the text views must look them up on it themselves.
 */
public final class DialogFeedQuitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public DialogFeedQuitBinding(@NonNull ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Each check uses a literal id with its own throw, so no tracking variable is needed to report
     * the failing view.
     */
    @NonNull
    public static DialogFeedQuitBinding bind(@NonNull View view) {
        // The outermost check: if this id is missing, control goes straight to the last throw in
        // the method.
        if (((TypeFaceTextView) ViewFinder.find(2131361951, view)) != null) {
            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.find(2131363922, view);
            if (typeFaceTextView != null) {
                if (((TypeFaceTextView) ViewFinder.find(2131364094, view)) != null) {
                    if (((TypeFaceTextView) ViewFinder.find(2131364116, view)) != null) {
                        // Reached only when all four text views exist; the root cast throws
                        // ClassCastException if the view is not a ConstraintLayout.
                        return new DialogFeedQuitBinding((ConstraintLayout) view);
                    }
                    // The innermost failure, reached when the first three views exist but
                    // 2131364116 does not.
                    String resourceName = view.getResources().getResourceName(2131364116);
                    throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
                }
                String resourceName = view.getResources().getResourceName(2131364094);
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
            }
            String resourceName = view.getResources().getResourceName(2131363922);
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
        }
        // Example: a layout missing 2131361951 skips every nested check and reports that id's
        // resource name.
        String resourceName = view.getResources().getResourceName(2131361951);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static DialogFeedQuitBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogFeedQuitBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's root for bind, while a given
        // parent can still supply layout params.
        View inflate = layoutInflater.inflate(2131558600, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must be non-null because addView is called on
            // it.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
