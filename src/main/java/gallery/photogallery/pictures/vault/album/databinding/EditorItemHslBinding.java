/*
 * Wraps an inflated HSL item layout and holds typed references to its color button, its right-hand
 * image and its root frame. The inflate overloads inflate the layout resource and pass the root to
 * bind. bind looks up each child by resource id and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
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
import com.lanbetec.photoeditor.view.ColorRadioButton;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class EditorItemHslBinding implements ViewBinding {
    @NonNull
    public final ColorRadioButton color;

    @NonNull
    public final AppCompatImageView imgRight;

    @NonNull
    public final FrameLayout rootView;

    /**
     * This is the same FrameLayout as rootView, because bind passes the root cast to FrameLayout
     * as both arguments.
     */
    @NonNull
    public final FrameLayout container;

    public EditorItemHslBinding(
            @NonNull FrameLayout rootView,
            @NonNull ColorRadioButton color,
            @NonNull AppCompatImageView imgRight,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.color = color;
        this.imgRight = imgRight;
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorItemHslBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorItemHslBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent supply layout params, while
        // the addView below does the attaching, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.editor_item_hsl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorItemHslBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding that lookup's value,
        // so the message names exactly the missing view. For example, a missing imgRight leaves id
        // at 2131362661.
        missingId:
        {
            id = 2131362656;
            ColorRadioButton color = ViewFinder.findChildViewById(id, rootView);
            if (color == null) {
                break missingId;
            }

            id = 2131362661;
            AppCompatImageView imgRight = ViewFinder.findChildViewById(id, rootView);
            if (imgRight == null) {
                break missingId;
            }

            FrameLayout container = (FrameLayout) rootView;
            return new EditorItemHslBinding(container, color, imgRight, container);
        }
        // getResourceName turns the failing id back into its resource name, which ends the
        // exception message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(name));
    }
}
