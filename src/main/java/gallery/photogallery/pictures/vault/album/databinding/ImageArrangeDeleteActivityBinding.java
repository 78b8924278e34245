/*
 * Binds the image arrange-and-delete screen layout. inflate loads
 * R.layout.image_arrange_delete_activity and passes the root to bind. bind checks sixteen child
 * ids in a fixed order and stops at the first missing one, throwing a NullPointerException that
 * names it. Eleven of the found views are kept in fields. The empty view is passed to
 * ListEmptyBinding.bind, and layout_toolbar_preview, statusBar, stickView and toolbar_title are
 * only checked for presence. rootView and rootLayout are the same root ConstraintLayout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.FastStickView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.fastRecycleview.views.FastScrollRecyclerView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

/**
 * Fields are filled from ids whose names differ from the field names. The mapping is recorded in
 * bind and the constructor comments.
 */
public final class ImageArrangeDeleteActivityBinding implements ViewBinding {
    public final @NonNull TypeFaceTextView actionText;
    public final @NonNull ImageView actionIcon;
    public final @NonNull TypeFaceTextView btnAction;
    public final @NonNull TypeFaceTextView btnDelete;
    /**
     * Holds the view with id fl_banner_container, not the one with id emptyView.
     */
    public final @NonNull FrameLayout emptyContainer;
    public final @NonNull ImageView iconView;
    public final @NonNull ImageView ivBack;
    public final @NonNull ImageView ivSelectAll;
    /**
     * Holds the view with id emptyLayout.
     */
    public final @NonNull FrameLayout headerLayout;
    public final @NonNull FastScrollRecyclerView recyclerView;
    /**
     * Same object as rootView.
     */
    public final @NonNull ConstraintLayout rootLayout;
    public final @NonNull ConstraintLayout rootView;
    public final @NonNull TypeFaceTextView titleText;

    /**
     * bind passes arguments in this exact order; changing the order here without changing that
     * call would swap views between fields of the same type.
     */
    public ImageArrangeDeleteActivityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TypeFaceTextView titleText,
            @NonNull FrameLayout headerLayout,
            @NonNull FrameLayout emptyContainer,
            @NonNull ImageView iconView,
            @NonNull FastScrollRecyclerView recyclerView,
            @NonNull TypeFaceTextView actionText,
            @NonNull ImageView actionIcon,
            @NonNull TypeFaceTextView btnDelete,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivSelectAll,
            @NonNull TypeFaceTextView btnAction) {
        this.rootView = rootView;
        // Makes rootLayout an alias of rootView.
        this.rootLayout = rootView;
        this.btnDelete = btnDelete;
        this.ivBack = ivBack;
        this.ivSelectAll = ivSelectAll;
        this.btnAction = btnAction;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        // The emptyContainer parameter receives the fl_banner_container frame from bind.
        this.emptyContainer = emptyContainer;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
        this.actionIcon = actionIcon;
    }

    @Override
    public @NonNull View getRoot() {
        return rootView;
    }

    /**
     * Lookup order: delete_title_text, emptyLayout, emptyView, fl_banner_container, ic,
     * layout_toolbar_preview, recyclerView, select_title, statusBar, statusBarBtnImageView,
     * stickView, toolbar_title, btn_delete, iv_back, iv_select_all, btn_action. id is set before
     * each lookup, so the first absent view is the one reported and no later view is searched.
     */
    public static @NonNull ImageArrangeDeleteActivityBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.delete_title_text;
            // A found view of the wrong class fails its cast with ClassCastException rather than
            // the missing-view exception. This applies to every cast lookup in this chain.
            TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.delete_title_text, view);
            if (titleText != null) {
                id = R.id.emptyLayout;
                FrameLayout headerLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.emptyLayout, view);
                if (headerLayout != null) {
                    id = R.id.emptyView;
                    // Fetched as a plain View because it is handed to ListEmptyBinding.bind
                    // instead of being stored.
                    View emptyContainer = ViewFinder.findChildViewById(R.id.emptyView, view);
                    if (emptyContainer != null) {
                        // The binding returned for the included empty view is not stored in any
                        // field; the call is made only for its effect on this subtree.
                        ListEmptyBinding.bind(emptyContainer);
                        id = R.id.fl_banner_container;
                        // This frame is passed later as the emptyContainer argument.
                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_banner_container, view);
                        if (frameLayout != null) {
                            id = R.id.ic;
                            ImageView iconView = (ImageView) ViewFinder.findChildViewById(R.id.ic, view);
                            if (iconView != null) {
                                id = R.id.layout_toolbar_preview;
                                // Only its presence is required; the LinearLayout is not stored.
                                // The same holds for statusBar, stickView and toolbar_title
                                // further down.
                                if (((LinearLayout) ViewFinder.findChildViewById(R.id.layout_toolbar_preview, view)) != null) {
                                    id = R.id.recyclerView;
                                    FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, view);
                                    if (recyclerView != null) {
                                        id = R.id.select_title;
                                        // The view with id select_title becomes actionText.
                                        TypeFaceTextView actionText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.select_title, view);
                                        if (actionText != null) {
                                            id = R.id.statusBar;
                                            if (((RelativeLayout) ViewFinder.findChildViewById(R.id.statusBar, view)) != null) {
                                                id = R.id.statusBarBtnImageView;
                                                // The view with id statusBarBtnImageView becomes
                                                // actionIcon.
                                                ImageView actionIcon = (ImageView) ViewFinder.findChildViewById(R.id.statusBarBtnImageView, view);
                                                if (actionIcon != null) {
                                                    id = R.id.stickView;
                                                    if (((FastStickView) ViewFinder.findChildViewById(R.id.stickView, view)) != null) {
                                                        id = R.id.toolbar_title;
                                                        if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.toolbar_title, view)) != null) {
                                                            // The last four lookups fill the delete button, back
                                                            // icon, select-all icon and action button. A miss on
                                                            // iv_back, for instance, reports iv_back, and
                                                            // iv_select_all and btn_action are never searched.
                                                            id = R.id.btn_delete;
                                                            TypeFaceTextView btnDelete = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.btn_delete, view);
                                                            if (btnDelete != null) {
                                                                id = R.id.iv_back;
                                                                ImageView ivBack = (ImageView) ViewFinder.findChildViewById(R.id.iv_back, view);
                                                                if (ivBack != null) {
                                                                    id = R.id.iv_select_all;
                                                                    ImageView ivSelectAll = (ImageView) ViewFinder.findChildViewById(R.id.iv_select_all, view);
                                                                    if (ivSelectAll != null) {
                                                                        id = R.id.btn_action;
                                                                        TypeFaceTextView btnAction = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.btn_action, view);
                                                                        if (btnAction != null) {
                                                                            // The root is cast to ConstraintLayout only here,
                                                                            // after every child was found. A root of another
                                                                            // class throws ClassCastException at this point.
                                                                            return new ImageArrangeDeleteActivityBinding((ConstraintLayout) view,
                                                                                    titleText, headerLayout, frameLayout, iconView, recyclerView, actionText, actionIcon,
                                                                                    btnDelete, ivBack, ivSelectAll, btnAction);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any nested check returned null, because only the fully found path
            // returns.
            break missingId;
        }
        // Reports the first required child view that was not found
        String resourceName = view.getResources().getResourceName(id);
        // The message is a prefix from StringLookup.decodeString followed by the resource name of
        // the failing id.
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(resourceName));
    }

    public static @NonNull ImageArrangeDeleteActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, unattached.
        return inflate(inflater, null, false);
    }

    public static @NonNull ImageArrangeDeleteActivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater is always told not to attach, so root is the layout's own root that bind
        // walks.
        View root = inflater.inflate(R.layout.image_arrange_delete_activity, parent, false);
        if (attachToRoot) {
            // attachToRoot set to true with a null parent makes this call throw
            // NullPointerException.
            parent.addView(root);
        }
        // The root is attached before validation, so a missing child throws with the view already
        // inside parent.
        return bind(root);
    }
}
