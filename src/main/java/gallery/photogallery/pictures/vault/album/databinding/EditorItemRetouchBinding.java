/*
 * Binds the retouch item layout, a ConstraintLayout root with left and right images and a title
 * text. bind looks up the children by resource id and returns the binding, which exposes the root
 * under both rootView and containerOffset. A missing child stops bind with a NullPointerException
 * naming that child's resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class EditorItemRetouchBinding implements ViewBinding {

    /**
     * This is the same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout containerOffset;

    @NonNull
    public final AppCompatImageView imgLeft;

    @NonNull
    public final AppCompatImageView imgRight;

    @NonNull
    public final TypeFaceTextView title;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The root argument comes first and containerOffset fourth, but bind supplies the same view to
     * both.
     */
    public EditorItemRetouchBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgLeft,
            @NonNull AppCompatImageView imgRight,
            @NonNull ConstraintLayout containerOffset,
            @NonNull TypeFaceTextView title) {
        this.rootView = rootView;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.containerOffset = containerOffset;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorItemRetouchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorItemRetouchBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with parent for its layout params but is attached only through
        // the addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.editor_item_retouch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorItemRetouchBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = 2131362844;
            AppCompatImageView imgLeft = ViewFinder.findChildViewById(id, rootView);
            if (imgLeft == null) {
                break missingId;
            }

            id = 2131362873;
            AppCompatImageView imgRight = ViewFinder.findChildViewById(id, rootView);
            if (imgRight == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root of another type throws ClassCastException
            // after imgLeft and imgRight have been found but before title is checked.
            ConstraintLayout containerOffset = (ConstraintLayout) rootView;

            id = 2131364098;
            TypeFaceTextView title = ViewFinder.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            return new EditorItemRetouchBinding(
                    containerOffset, imgLeft, imgRight, containerOffset, title);
        }
        // id holds the value of the failed lookup, for example 2131364098 when only title is
        // missing, and that resource's name ends the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(name));
    }
}
