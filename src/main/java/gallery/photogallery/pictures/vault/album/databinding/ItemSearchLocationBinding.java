/*
 * Wraps the item_search_location layout, holding its FrameLayout root and one TypeFaceTextView
 * child named locationText. bind looks up that child and stores it. If the lookup returns null,
 * bind throws a NullPointerException with the child's resource name, so a binding returned by bind
 * always has locationText set. inflate creates the tree, attaches it on request, and then calls
 * bind.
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

public final class ItemSearchLocationBinding implements ViewBinding {
    @NonNull
    public final TypeFaceTextView locationText;
    @NonNull
    public final FrameLayout rootView;

    public ItemSearchLocationBinding(@NonNull FrameLayout rootView, @NonNull TypeFaceTextView locationText) {
        this.rootView = rootView;
        this.locationText = locationText;
    }

    @NonNull
    public static ItemSearchLocationBinding bind(@NonNull View rootView) {
        // One lookup provides both the null check and the stored view.
        TypeFaceTextView locationText = (TypeFaceTextView) ViewFinder.findChildView(2131364139, rootView);
        if (locationText != null) {
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ItemSearchLocationBinding((FrameLayout) rootView, locationText);
        }
        // There is only one possible failure, so the same id constant names it in the message.
        String resourceName = rootView.getResources().getResourceName(2131364139);
        // The message is the string from CommonHelper.decodeString followed by the resource name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSearchLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_search_location
        View root = inflater.inflate(2131558811, parent, false);
        // Attaching is manual and optional, because the inflater was told not to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
