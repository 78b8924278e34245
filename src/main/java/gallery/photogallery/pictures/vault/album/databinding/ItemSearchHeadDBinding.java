/*
 * Wraps the item_search_head_d layout, holding its FrameLayout root and one TypeFaceTextView
 * child. bind looks up that child by id. It throws a NullPointerException carrying the child's
 * resource name when the lookup returns null, so headerText is non-null on any binding that bind
 * returns. inflate builds the tree, optionally attaches it, and then binds it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemSearchHeadDBinding implements ViewBinding {
    @NonNull
    public final TypeFaceTextView headerText;
    @NonNull
    public final FrameLayout rootView;

    public ItemSearchHeadDBinding(@NonNull FrameLayout rootView, @NonNull TypeFaceTextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @NonNull
    public static ItemSearchHeadDBinding bind(@NonNull View rootView) {
        // The single lookup serves both as the presence check and as the value stored in
        // headerText.
        TypeFaceTextView headerText = (TypeFaceTextView) ViewFinder.findChildView(2131362641, rootView);
        if (headerText != null) {
            // Casting throws ClassCastException if the root is not a FrameLayout.
            return new ItemSearchHeadDBinding((FrameLayout) rootView, headerText);
        }
        // The same id constant is reused for the message, since only one lookup can fail.
        String resourceName = rootView.getResources().getResourceName(2131362641);
        // The message is CommonHelper.decodeString's result with the resource name appended.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemSearchHeadDBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSearchHeadDBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_search_head_d
        View root = inflater.inflate(2131558810, parent, false);
        // The view is added to the parent only on request, because the inflater never attaches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
