/*
 * Binds the story title editing layout: two text fields, their clear icons, two toolbar frames, a
 * save button and a cancel label. The inflate overloads build the tree and pass its root to bind.
 * bind casts the root first, then looks up each required child in order and builds the binding
 * only when all of them are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Field names differ from both the layout ids and the constructor parameter names. For example,
 * et_content ends up in etSubTitle and btn_fragment_audios_play_next ends up in tvSave.
 */
public final class ModifyStoryTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final EditText etSubTitle;
    @NonNull
    public final ImageView ivClearTitle;
    @NonNull
    public final ImageView ivClearSubTitle;
    @NonNull
    public final FrameLayout flTitleToolBar;
    @NonNull
    public final FrameLayout flContentToolBar;
    @NonNull
    public final TypeFaceButton tvSave;
    @NonNull
    public final TypeFaceTextView tvCancel;

    /**
     * Maps parameters to fields by position, not by name: etContent goes to etSubTitle,
     * ivTitleClear to ivClearTitle, ivContentClear to ivClearSubTitle, btnFragmentAudiosPlayNext
     * to tvSave, and tvDismiss to tvCancel. No argument is checked.
     */
    public ModifyStoryTitleBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etTitle, @NonNull EditText etContent, @NonNull ImageView ivTitleClear, @NonNull ImageView ivContentClear, @NonNull FrameLayout flTitleToolBar, @NonNull FrameLayout flContentToolBar, @NonNull TypeFaceButton btnFragmentAudiosPlayNext, @NonNull TypeFaceTextView tvDismiss) {
        this.rootView = rootView;
        this.etTitle = etTitle;
        this.etSubTitle = etContent;
        this.ivClearTitle = ivTitleClear;
        this.ivClearSubTitle = ivContentClear;
        this.flTitleToolBar = flTitleToolBar;
        this.flContentToolBar = flContentToolBar;
        this.tvSave = btnFragmentAudiosPlayNext;
        this.tvCancel = tvDismiss;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ModifyStoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModifyStoryTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind gets the inflated root. Attaching is done only
        // by the explicit addView below, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.modify_story_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModifyStoryTitleBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup. A root that is not a ConstraintLayout throws a
        // ClassCastException even when every child is present.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // Each lookup first stores its id in id, so a failed lookup leaves the id of the missing
        // view for the error path.
        int id = R.id.et_title;
        EditText etTitle = (EditText) ViewFinder.findChildViewById(id, rootView);
        if (etTitle != null) {
            id = R.id.et_content;
            EditText etContent = (EditText) ViewFinder.findChildViewById(id, rootView);
            if (etContent != null) {
                id = R.id.iv_title_clean;
                ImageView ivTitleClear = (ImageView) ViewFinder.findChildViewById(id, rootView);
                if (ivTitleClear != null) {
                    id = R.id.iv_content_clean;
                    ImageView ivContentClear = (ImageView) ViewFinder.findChildViewById(id, rootView);
                    if (ivContentClear != null) {
                        id = R.id.fl_title_tool_bar;
                        FrameLayout flTitleToolBar = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                        if (flTitleToolBar != null) {
                            // iv_close_icon is looked up as a TypeFaceTextView and must be
                            // present, but the binding does not keep it.
                            id = R.id.iv_close_icon;
                            TypeFaceTextView ivCloseIcon = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                            if (ivCloseIcon != null) {
                                id = R.id.fl_content_tool_bar;
                                FrameLayout flContentToolBar = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                                if (flContentToolBar != null) {
                                    id = R.id.btn_fragment_audios_play_next;
                                    TypeFaceButton btnFragmentAudiosPlayNext = (TypeFaceButton) ViewFinder.findChildViewById(id, rootView);
                                    if (btnFragmentAudiosPlayNext != null) {
                                        id = R.id.tv_dismiss;
                                        TypeFaceTextView tvDismiss = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                                        if (tvDismiss != null) {
                                            // Reached only when all nine lookups returned non-null
                                            // views.
                                            return new ModifyStoryTitleBinding(rootLayout, etTitle, etContent, ivTitleClear, ivContentClear,
                                                    flTitleToolBar, flContentToolBar, btnFragmentAudiosPlayNext, tvDismiss);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first id whose lookup returned null. For example, if the title views are
        // found but fl_content_tool_bar is not, that resource name goes into the message after the
        // helper's result.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
