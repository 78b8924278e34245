/*
 * Binds the stroke style item, a FrameLayout root holding one image. bind finds the image by
 * resource id, casts the root to FrameLayout and builds the binding. The root ends up as both
 * rootView and strokeView, and each view can also be reached under a second field name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class EditorItemStrokeStyleBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * This is the root itself, not a child, because bind passes the cast root as both rootView and
     * strokeView.
     */
    @NonNull
    public final FrameLayout strokeView;

    /**
     * This is the image child that bind finds by id, and it is the only view bind looks up.
     */
    @NonNull
    public final AppCompatImageView strokeViewParent;

    /** The same views under the names the stroke style list uses. */
    public final FrameLayout rootLayout;
    public final FrameLayout strokeContainer;
    public final AppCompatImageView strokeImage;

    /**
     * Each view is stored twice, once under its own field and once under the matching alias. As a
     * result rootView, strokeView, rootLayout and strokeContainer all end up as the same
     * FrameLayout.
     */
    public EditorItemStrokeStyleBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatImageView strokeViewParent,
            @NonNull FrameLayout strokeView) {
        this.rootView = rootView;
        this.strokeViewParent = strokeViewParent;
        this.strokeView = strokeView;
        this.rootLayout = rootView;
        this.strokeContainer = strokeView;
        this.strokeImage = strokeViewParent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorItemStrokeStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorItemStrokeStyleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with parent only for layout params, and the addView below
        // attaches it, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.editor_item_stroke_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorItemStrokeStyleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Only this lookup can fail, so a missing image is the only case that reaches the
            // throw below. A root of the wrong type instead fails the cast with
            // ClassCastException.
            id = 2131362952;
            AppCompatImageView strokeViewParent = ViewFinder.findChildViewById(id, rootView);
            if (strokeViewParent == null) {
                break missingId;
            }

            FrameLayout strokeView = (FrameLayout) rootView;

            return new EditorItemStrokeStyleBinding(
                    strokeView, strokeViewParent, strokeView);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(name));
    }
}
