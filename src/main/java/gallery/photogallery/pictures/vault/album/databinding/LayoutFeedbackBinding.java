/*
 * Binds layout_feedback, keeping only its ConstraintLayout root. bind succeeds only when a
 * TypeFaceTextView with id tv_clear_filter is found under that root, and both inflate methods end
 * in bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutFeedbackBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public LayoutFeedbackBinding(
            ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    public static LayoutFeedbackBinding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null because addView is called on it. With
     * false, it only supplies layout parameters.
     */
    public static LayoutFeedbackBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_feedback, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutFeedbackBinding bind(View view) {
        // The cast runs first, so a view that is not a ConstraintLayout fails with
        // ClassCastException before tv_clear_filter is looked up.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_clear_filter, view);
        if (typeFaceTextView != null) {
            return new LayoutFeedbackBinding(rootLayout);
        } else {
            // The message is the decodeString result followed by the resource name of
            // tv_clear_filter.
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                    view.getResources().getResourceName(R.id.tv_clear_filter)
            ));
        }
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
