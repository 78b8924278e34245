/*
 * Binds the dialog_number_picker layout and keeps a reference to every child it checks: an edit
 * field, two images, an inner ConstraintLayout, two buttons and two text views. inflate builds the
 * tree, and bind casts the root first and then resolves eight ids in order, passing them by
 * position to the constructor. The first missing child raises a NullPointerException that names
 * its resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceEditTextView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings shown, this one stores every child that bind looks up.
 */
public final class DialogNumberPickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TypeFaceButton cancelButton;

    public final ConstraintLayout contentLayout;

    public final ImageView decreaseIcon;

    public final TypeFaceButton confirmButton;

    public final TypeFaceEditTextView inputEdit;

    public final TypeFaceTextView messageText;

    public final ImageView increaseIcon;

    public final TypeFaceTextView titleText;

    /**
     * Arguments map by position, not by field order. Lookups 2131362422, 2131362891, 2131362909
     * and 2131363087 become inputEdit, decreaseIcon, increaseIcon and contentLayout. Lookups
     * 2131363946, 2131363966, 2131364222 and 2131364249 become cancelButton, confirmButton,
     * titleText and messageText. Reordering lookups in bind without reordering these arguments
     * would put views in the wrong fields.
     */
    public DialogNumberPickerBinding(ConstraintLayout rootView, TypeFaceEditTextView inputEdit, ImageView decreaseIcon, ImageView increaseIcon, ConstraintLayout contentLayout, TypeFaceButton cancelButton, TypeFaceButton confirmButton, TypeFaceTextView titleText, TypeFaceTextView messageText) {
        this.rootView = rootView;
        this.inputEdit = inputEdit;
        this.decreaseIcon = decreaseIcon;
        this.increaseIcon = increaseIcon;
        this.contentLayout = contentLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * id is set before each lookup so that a failure reports it. For example, if the edit field
     * and both images resolve but 2131363087 does not, the exception names 2131363087.
     */
    public static DialogNumberPickerBinding bind(View view) {
        // The root is cast before any lookup. A root that is not a ConstraintLayout throws
        // ClassCastException at once, even when children are also missing.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = 2131362422;
        TypeFaceEditTextView typeFaceEditTextView = (TypeFaceEditTextView) ViewFinder.findChildViewById(2131362422, view);
        if (typeFaceEditTextView != null) {
            id = 2131362891;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362891, view);
            if (imageView != null) {
                id = 2131362909;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(2131362909, view);
                if (imageView2 != null) {
                    id = 2131363087;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(2131363087, view);
                    if (constraintLayout2 != null) {
                        id = 2131363946;
                        TypeFaceButton typeFaceButton = (TypeFaceButton) ViewFinder.findChildViewById(2131363946, view);
                        if (typeFaceButton != null) {
                            id = 2131363966;
                            TypeFaceButton typeFaceButton2 = (TypeFaceButton) ViewFinder.findChildViewById(2131363966, view);
                            if (typeFaceButton2 != null) {
                                id = 2131364222;
                                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364222, view);
                                if (typeFaceTextView != null) {
                                    id = 2131364249;
                                    TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364249, view);
                                    if (typeFaceTextView2 != null) {
                                        return new DialogNumberPickerBinding(constraintLayout, typeFaceEditTextView, imageView, imageView2, constraintLayout2, typeFaceButton, typeFaceButton2, typeFaceTextView, typeFaceTextView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null; the saved id is turned into
        // its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        // The message is the StringLookup result with the resource name appended.
        throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
    }

    public static DialogNumberPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached so that inflate returns its own root for bind. A true
     * attachToParent then adds it by hand, so parent must be non-null in that case.
     */
    public static DialogNumberPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_number_picker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
