/*
 * Wraps the item_main_pop_menu layout. bind checks seven child ids in a fixed order and throws on
 * the first one that is absent, then keeps only three of those children plus the root. Four views
 * must exist but are not stored: the image views at 2131363193 and 2131363198, a CheckBox and a
 * Space. None of the four is reachable through this binding's fields. inflate creates the tree,
 * attaches it on request, and always finishes through bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemMainPopMenuBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView leadingIcon;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView trailingIcon;
    @NonNull
    public final TypeFaceTextView titleText;

    public ItemMainPopMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView leadingIcon, @NonNull AppCompatImageView trailingIcon, @NonNull TypeFaceTextView titleText) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.titleText = titleText;
    }

    @NonNull
    public static ItemMainPopMenuBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so that the error names the first missing view. For
        // example, if the CheckBox lookup returns null, id is 2131363194 when the message is
        // built.
        int id = 2131362898;
        AppCompatImageView leadingIcon = (AppCompatImageView) ViewFinder.findChildView(2131362898, rootView);
        if (leadingIcon != null) {
            id = 2131363193;
            // This is a presence check only: the result is dropped once it passes the null test.
            if (((AppCompatImageView) ViewFinder.findChildView(2131363193, rootView)) != null) {
                id = 2131363194;
                if (((CheckBox) ViewFinder.findChildView(2131363194, rootView)) != null) {
                    id = 2131363195;
                    AppCompatImageView trailingIcon = (AppCompatImageView) ViewFinder.findChildView(2131363195, rootView);
                    if (trailingIcon != null) {
                        id = 2131363197;
                        TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildView(2131363197, rootView);
                        if (titleText != null) {
                            id = 2131363198;
                            // Like the earlier image-view check, this view must exist but is not
                            // kept.
                            if (((AppCompatImageView) ViewFinder.findChildView(2131363198, rootView)) != null) {
                                id = 2131363650;
                                if (((Space) ViewFinder.findChildView(2131363650, rootView)) != null) {
                                    // The root is cast only at construction, after all seven
                                    // lookups have passed. A root that is not a ConstraintLayout
                                    // fails here with ClassCastException.
                                    return new ItemMainPopMenuBinding((ConstraintLayout) rootView, leadingIcon, trailingIcon, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the id of the failed lookup into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the string from CommonHelper.decodeString followed by that resource name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemMainPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemMainPopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_main_pop_menu
        View root = inflater.inflate(2131558803, parent, false);
        // The inflater was told not to attach, so the parent only supplied LayoutParams. The view
        // is added here only when the caller asks for it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the same root whether or not it was attached.
        return bind(root);
    }
}
