/*
 * Binds the shared bottom bar of the editor panels, a ConstraintLayout root with cancel and check
 * images, a row layout and a progress bar. Other bindings reach it through their own bind, which
 * hands the include's root to bind here. The constructor stores each view under its own field and
 * the root, buttons and row again under alias fields, so different panels can use their own names
 * for the same objects.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class EditorPanelBottomBinding implements ViewBinding {

   /** The same view as ivCheck, under the name the editor code uses. */
   public final ImageView ivConfirm;
    /**
     * This view is also stored as cancelButton, leftButton, btnCancel and firstButton.
     */
    @NonNull
    public final ImageView ivCancel;

    /**
     * This view is also stored as ivConfirm, applyButton, rightButton, btnConfirm and
     * secondButton.
     */
    @NonNull
    public final ImageView ivCheck;

    /**
     * This row is also exposed as llIgnoreAlpha.
     */
    @NonNull
    public final LinearLayout panelBottom;

    @NonNull
    public final ProgressBar processLoading;

    @NonNull
    public final ConstraintLayout rootView;
    public final ImageView cancelButton;
    public final ImageView applyButton;
    /** The root, confirm and cancel views under the names the graffiti panel uses. */
    public final ConstraintLayout rootLayout;
    public final ImageView rightButton;
    public final ImageView leftButton;
    /** The confirm and cancel buttons and the ignore-alpha row under the names the adjust panel uses. */
    public final ImageView btnConfirm;
    public final ImageView btnCancel;
    public final LinearLayout llIgnoreAlpha;
    /** The cancel and confirm buttons in their order on the panel, as the editor's enable actions name them. */
    public final ImageView firstButton;
    public final ImageView secondButton;

    /**
     * The aliases are plain references set once, so a change made through any of them affects the
     * same view, and since every field is final none is ever reassigned. applyButton is set from
     * ivConfirm after ivConfirm is assigned, so it also holds the ivCheck view.
     */
    public EditorPanelBottomBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCancel,
            @NonNull ImageView ivCheck,
            @NonNull LinearLayout panelBottom,
            @NonNull ProgressBar processLoading) {
        this.rootView = rootView;
        this.ivConfirm = ivCheck;
        applyButton = ivConfirm;
        this.ivCancel = ivCancel;
        cancelButton = ivCancel;
        rootLayout = rootView;
        rightButton = ivCheck;
        leftButton = ivCancel;
        this.ivCheck = ivCheck;
        this.panelBottom = panelBottom;
        this.processLoading = processLoading;
        btnConfirm = ivCheck;
        btnCancel = ivCancel;
        llIgnoreAlpha = panelBottom;
        firstButton = ivCancel;
        secondButton = ivCheck;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorPanelBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorPanelBottomBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with parent for its layout params but is attached only by
        // addView, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.editor_panel_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorPanelBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookups run cancel, check, row and then progress, and the first one that returns
            // null decides the id named in the exception.
            id = 2131362362;
            ImageView ivCancel = ViewFinder.findChildViewById(id, rootView);
            if (ivCancel == null) {
                break missingId;
            }

            id = 2131362363;
            ImageView ivCheck = ViewFinder.findChildViewById(id, rootView);
            if (ivCheck == null) {
                break missingId;
            }

            id = 2131362389;
            LinearLayout panelBottom = ViewFinder.findChildViewById(id, rootView);
            if (panelBottom == null) {
                break missingId;
            }

            id = 2131363373;
            ProgressBar processLoading = ViewFinder.findChildViewById(id, rootView);
            if (processLoading == null) {
                break missingId;
            }

            // The root cast happens only after all four lookups pass.
            return new EditorPanelBottomBinding(
                    (ConstraintLayout) rootView, ivCancel, ivCheck, panelBottom, processLoading);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(name));
    }
}
