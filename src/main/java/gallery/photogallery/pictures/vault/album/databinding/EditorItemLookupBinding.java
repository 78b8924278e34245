/*
 * Binds the lookup item layout, a ConstraintLayout root holding a title, two preview images, two
 * frame containers, a down icon and a circular progress indicator. inflate turns the layout
 * resource into a view and hands it to bind. bind checks the seven children in a fixed order and
 * either returns a binding holding all of them or throws a NullPointerException carrying the
 * resource name of the first one it could not find. Callers reach the views through the public
 * final fields, which are set once in the constructor.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class EditorItemLookupBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView down;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final FrameLayout flLookupContainer;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final ImageView lookupPreview;

    @NonNull
    public final CircularProgressIndicator progress;

    /**
     * This is the root passed to bind, cast to ConstraintLayout, and it is what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeFaceTextView title;

    /**
     * The constructor takes the root first and the children in the order bind finds them, which
     * differs from the field order. Swapping two same-typed arguments, such as ivPreview and
     * lookupPreview, would still compile but would bind the wrong views.
     */
    public EditorItemLookupBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TypeFaceTextView title,
            @NonNull ImageView ivPreview,
            @NonNull FrameLayout flContent,
            @NonNull FrameLayout flLookupContainer,
            @NonNull ImageView lookupPreview,
            @NonNull AppCompatImageView down,
            @NonNull CircularProgressIndicator progress) {
        this.rootView = rootView;
        this.title = title;
        this.ivPreview = ivPreview;
        this.flContent = flContent;
        this.flLookupContainer = flLookupContainer;
        this.lookupPreview = lookupPreview;
        this.down = down;
        this.progress = progress;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorItemLookupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorItemLookupBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets parent supply layout params, while the
        // explicit addView below decides attachment, so a true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.editor_item_lookup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorItemLookupBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than with the missing-view error.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        // Every null lookup breaks here with id set to the id just tried. If title and ivPreview
        // are found but flContent is not, the message names flContent's resource.
        missingId:
        {
            id = 2131362504;
            TypeFaceTextView title = ViewFinder.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = 2131362505;
            ImageView ivPreview = ViewFinder.findChildViewById(id, rootView);
            if (ivPreview == null) {
                break missingId;
            }

            id = 2131362506;
            FrameLayout flContent = ViewFinder.findChildViewById(id, rootView);
            if (flContent == null) {
                break missingId;
            }

            id = 2131362547;
            FrameLayout flLookupContainer = ViewFinder.findChildViewById(id, rootView);
            if (flLookupContainer == null) {
                break missingId;
            }

            id = 2131362845;
            ImageView lookupPreview = ViewFinder.findChildViewById(id, rootView);
            if (lookupPreview == null) {
                break missingId;
            }

            id = 2131362979;
            AppCompatImageView down = ViewFinder.findChildViewById(id, rootView);
            if (down == null) {
                break missingId;
            }

            id = 2131363365;
            CircularProgressIndicator progress = ViewFinder.findChildViewById(id, rootView);
            if (progress == null) {
                break missingId;
            }

            return new EditorItemLookupBinding(
                    root,
                    title,
                    ivPreview,
                    flContent,
                    flLookupContainer,
                    lookupPreview,
                    down,
                    progress);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(name));
    }
}
