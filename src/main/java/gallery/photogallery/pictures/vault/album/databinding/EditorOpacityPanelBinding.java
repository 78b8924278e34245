/*
 * Binds the opacity panel, a ConstraintLayout root with a back image, an included bottom panel, a
 * gradient seek bar, two title images and a value text. bind requires nine children in a fixed
 * order, and three of them are only checked for presence; any that is absent triggers a
 * NullPointerException naming it. The included bottom panel is bound through
 * EditorPanelBottomBinding.bind and kept as ivCb, and four getters return existing fields under
 * other names.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import lib.editor.widget.GradientSeekBar;

import androidx.viewbinding.ViewBinding;

public final class EditorOpacityPanelBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * This is the nested binding for the included bottom panel, created from the include's root,
     * and callers reach the panel's buttons through this field.
     */
    @NonNull
    public final EditorPanelBottomBinding ivCb;

    @NonNull
    public final GradientSeekBar ivSeekOpacity;

    @NonNull
    public final ImageView ivTitleEnd;

    @NonNull
    public final ImageView ivTitleStart;

    @NonNull
    public final TypeFaceTextView opacityValue;

    @NonNull
    public final ConstraintLayout rootView;

    public EditorOpacityPanelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivBack,
            @NonNull EditorPanelBottomBinding ivCb,
            @NonNull GradientSeekBar ivSeekOpacity,
            @NonNull ImageView ivTitleEnd,
            @NonNull ImageView ivTitleStart,
            @NonNull TypeFaceTextView opacityValue) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivCb = ivCb;
        this.ivSeekOpacity = ivSeekOpacity;
        this.ivTitleEnd = ivTitleEnd;
        this.ivTitleStart = ivTitleStart;
        this.opacityValue = opacityValue;
    }

    /** Undo and redo are the two preview icons, compare is the image view above the slider. */
    @NonNull public ImageView getIvUndo() { return ivTitleEnd; }
    /**
     * Each getter returns a field set in the constructor, so it never looks up a view and always
     * returns the same instance.
     */
    @NonNull public ImageView getIvRedo() { return ivTitleStart; }
    @NonNull public AppCompatImageView getIvCompare() { return ivBack; }
    @NonNull public GradientSeekBar getSeekBar() { return ivSeekOpacity; }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorOpacityPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorOpacityPanelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root its layout params, and
        // attachToParent set to true then requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.editor_opacity_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorOpacityPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // This view is checked only for presence. A null here still ends binding, with this id
            // named in the message.
            id = 2131362060;
            ConstraintLayout bgView = ViewFinder.findChildViewById(id, rootView);
            if (bgView == null) {
                break missingId;
            }

            id = 2131362383;
            AppCompatImageView ivBack = ViewFinder.findChildViewById(id, rootView);
            if (ivBack == null) {
                break missingId;
            }

            id = 2131362387;
            View ivCb = ViewFinder.findChildViewById(id, rootView);
            if (ivCb == null) {
                break missingId;
            }
            // The nested bind runs at once, so a child missing inside the bottom panel throws from
            // EditorPanelBottomBinding before the later ids here are tried.
            EditorPanelBottomBinding binding = EditorPanelBottomBinding.bind(ivCb);

            id = 2131363021;
            ConstraintLayout ivImageEditOpacity = ViewFinder.findChildViewById(id, rootView);
            if (ivImageEditOpacity == null) {
                break missingId;
            }

            id = 2131363304;
            GradientSeekBar ivSeekOpacity = ViewFinder.findChildViewById(id, rootView);
            if (ivSeekOpacity == null) {
                break missingId;
            }

            id = 2131363711;
            RelativeLayout lnRightSeek = ViewFinder.findChildViewById(id, rootView);
            if (lnRightSeek == null) {
                break missingId;
            }

            // The order of the lookups decides which view the message names when several are
            // missing, since the first null breaks out.
            id = 2131363712;
            ImageView ivTitleEnd = ViewFinder.findChildViewById(id, rootView);
            if (ivTitleEnd == null) {
                break missingId;
            }

            id = 2131363713;
            ImageView ivTitleStart = ViewFinder.findChildViewById(id, rootView);
            if (ivTitleStart == null) {
                break missingId;
            }

            id = 2131364096;
            TypeFaceTextView opacityValue = ViewFinder.findChildViewById(id, rootView);
            if (opacityValue == null) {
                break missingId;
            }

            // The root is cast only after all nine checks, so a root that is not a
            // ConstraintLayout fails with ClassCastException only when every child is present.
            return new EditorOpacityPanelBinding(
                    (ConstraintLayout) rootView,
                    ivBack,
                    binding,
                    ivSeekOpacity,
                    ivTitleEnd,
                    ivTitleStart,
                    opacityValue);
        }
        // If only opacityValue is missing, id is left at 2131364096 and that resource's name ends
        // the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(name));
    }
}
