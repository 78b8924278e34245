/*
 * Binds layout_editor_select_guide, whose root is a HollowLinearLayout containing an ivGuide image
 * and a guide_view. bind checks ivGuide before guide_view. Only the root and guide_view are kept
 * on the binding. Both inflate methods end in bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.hollowOut.HollowLinearLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutEditorSelectGuideBinding implements ViewBinding {

    public final HollowLinearLayout rootView;

    /**
     * This is a plain View under id guide_view, and its concrete class is not checked.
     */
    public final View guideView;

    public LayoutEditorSelectGuideBinding(
            HollowLinearLayout rootView,
            View guideView
    ) {
        this.rootView = rootView;
        this.guideView = guideView;
    }

    public static LayoutEditorSelectGuideBinding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup, since the inflated root is then added to
     * it.
     */
    public static LayoutEditorSelectGuideBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_editor_select_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutEditorSelectGuideBinding bind(View view) {
        // ivGuide must be present, otherwise the NullPointerException names ivGuide. It is cast to
        // AppCompatImageView but not stored.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ivGuide, view);
        if (appCompatImageView != null) {
            // The root cast sits between the two lookups, so a wrong root type fails only after
            // ivGuide has been found.
            HollowLinearLayout rootLayout = (HollowLinearLayout) view;
            View guide_view = ViewFinder.findChildViewById(R.id.guide_view, view);
            if (guide_view != null) {
                return new LayoutEditorSelectGuideBinding(rootLayout, guide_view);
            } else {
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                        view.getResources().getResourceName(R.id.guide_view)
                ));
            }
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                    view.getResources().getResourceName(R.id.ivGuide)
            ));
        }

    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
