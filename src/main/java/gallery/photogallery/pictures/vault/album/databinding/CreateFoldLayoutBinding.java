/*
 * Binds create_fold_layout, a layout with a text input, an icon, several labels, a confirm button
 * and a close control. bind checks eight ids in a fixed order, casts the root to ConstraintLayout
 * after the second one, and hands the found views to the constructor. The constructor fills nine
 * primary fields and then five secondary fields that alias four of those same views, so each pair
 * refers to one object. Text, listeners or visibility set through an alias such as nameEdit show
 * up on inputEdit as well. A missing id ends bind with a NullPointerException naming that id's
 * resource.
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

public final class CreateFoldLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TypeFaceTextView closeView;

    @NonNull
    public final TypeFaceButton confirmButton;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TypeFaceTextView labelView;

    /**
     * Holds the view found under R.id.fl_rename_title.
     */
    @NonNull
    public final TypeFaceTextView messageView;

    @NonNull
    public final TypeFaceTextView titleView;
    /** The input, its clear icon, the hint and the title under the names the rename dialog's callers use. */
    public final EditText nameEdit;
    /**
     * clearButton and clearView both refer to iconView, so either name reaches the same ImageView
     * found under R.id.iv_create_folder.
     */
    public final ImageView clearButton;
    public final ImageView clearView;
    public final TypeFaceTextView hintText;
    public final TypeFaceTextView titleText;

    /**
     * Parameter order differs from field order: message view third, close view last. This matches
     * the call at the end of bind, so a reordering must change both places together.
     */
    public CreateFoldLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameLayout, @NonNull TypeFaceTextView messageView,
            @NonNull EditText inputEdit, @NonNull ImageView iconView,
            @NonNull TypeFaceTextView titleView, @NonNull TypeFaceTextView labelView,
            @NonNull TypeFaceButton confirmButton, @NonNull TypeFaceTextView closeView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.closeView = closeView;
        this.confirmButton = confirmButton;
        this.inputEdit = inputEdit;
        this.iconView = iconView;
        this.labelView = labelView;
        this.messageView = messageView;
        this.titleView = titleView;
        // The aliases come from the same parameters as their primary fields, so nameEdit ==
        // inputEdit, hintText == labelView and titleText == titleView always hold.
        this.nameEdit = inputEdit;
        this.clearButton = iconView;
        this.clearView = iconView;
        this.hintText = labelView;
        this.titleText = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateFoldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateFoldLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; it is attached separately below so the root is
        // added at most once.
        View root = inflater.inflate(R.layout.create_fold_layout, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateFoldLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = ViewFinder.findView(id, rootView);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.fl_rename_title;
            TypeFaceTextView flRenameTitle = ViewFinder.findView(id, rootView);
            if (flRenameTitle == null) {
                break missingId;
            }

            // Casting here, after two lookups, means a non-ConstraintLayout root fails with
            // ClassCastException only once fl_container and fl_rename_title were found; if either
            // of those is missing, the failure is still the NullPointerException below.
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

            id = R.id.input_et;
            EditText inputEt = ViewFinder.findView(id, rootView);
            if (inputEt == null) {
                break missingId;
            }

            id = R.id.iv_create_folder;
            ImageView ivCreateFolder = ViewFinder.findView(id, rootView);
            if (ivCreateFolder == null) {
                break missingId;
            }

            id = R.id.title;
            TypeFaceTextView title = ViewFinder.findView(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TypeFaceTextView tvLabel = ViewFinder.findView(id, rootView);
            if (tvLabel == null) {
                break missingId;
            }

            // tv_confirm is taken as a TypeFaceButton, the only button type this binding uses.
            id = R.id.tv_confirm;
            TypeFaceButton tvConfirm = ViewFinder.findView(id, rootView);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TypeFaceTextView tvClose = ViewFinder.findView(id, rootView);
            if (tvClose == null) {
                break missingId;
            }

            return new CreateFoldLayoutBinding(rootConstraintLayout, flContainer, flRenameTitle,
                    inputEt, ivCreateFolder, title, tvLabel, tvConfirm, tvClose);
        }
        // Reached only through a break, so id is the first missing id, and the message ends with
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decode("", "")
                .concat(missingId));
    }
}
