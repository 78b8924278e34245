/*
 * Binds the editor_autoai_panel layout, whose ConstraintLayout root holds a Lottie animation, an
 * icon, a title text, an icons container, a maskOrientationGuideline and a topGuideline view. bind
 * requires all six children, in that order, and throws with the resource name of the first one
 * missing. It keeps four of them, reusing the root as contentLayout and the topGuideline view as
 * overlayView.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditorAutoaiPanelBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final LottieAnimationView animationView;

    public final ImageView iconView;

    public final TypeFaceTextView titleText;

    public final View overlayView;

    /**
     * contentLayout and overlayView are filled with views whose ids differ from the field names.
     * bind shows which view fills each one.
     */
    public EditorAutoaiPanelBinding(ConstraintLayout rootView,
            ConstraintLayout contentLayout, LottieAnimationView animationView,
            ImageView iconView, TypeFaceTextView titleText,
            View overlayView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.overlayView = overlayView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditorAutoaiPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorAutoaiPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.editor_autoai_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorAutoaiPanelBinding bind(View rootView) {
        // The root itself serves as contentLayout, so contentLayout and rootView are the same
        // ConstraintLayout. The cast runs before any lookup, so a root of another type throws
        // ClassCastException before any missing child is reported.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        int id;
        missingId: {
            id = R.id.animationView;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findView(id, rootView);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = (ImageView) ViewFinder.findView(id, rootView);
            if (iconView == null) {
                break missingId;
            }

            // iconsContainer and maskOrientationGuideline must exist and have these types, even
            // though the binding does not keep them.
            id = R.id.iconsContainer;
            ConstraintLayout iconsContainer = (ConstraintLayout) ViewFinder.findView(id, rootView);
            if (iconsContainer == null) {
                break missingId;
            }

            id = R.id.maskOrientationGuideline;
            Guideline maskOrientationGuideline = (Guideline) ViewFinder.findView(id, rootView);
            if (maskOrientationGuideline == null) {
                break missingId;
            }

            id = R.id.titleText;
            TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.topGuideline;
            // This view is looked up as a plain View and stored as overlayView, so the layout may
            // place any view type under this id.
            View topGuideline = ViewFinder.findView(id, rootView);
            if (topGuideline == null) {
                break missingId;
            }

            return new EditorAutoaiPanelBinding((ConstraintLayout) rootView, contentLayout,
                    animationView, iconView, titleText, topGuideline);
        }
        // The message carries the resource name of the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
