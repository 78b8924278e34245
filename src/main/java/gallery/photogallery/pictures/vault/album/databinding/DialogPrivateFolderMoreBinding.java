/*
 * Wraps the root LinearLayout of the dialog_private_folder_more layout. bind checks no child ids,
 * only that the root is non-null, and the inflate overloads feed it the freshly inflated root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogPrivateFolderMoreBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public DialogPrivateFolderMoreBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * The only failure here is a null rootView; a non-null root that is not a LinearLayout fails
     * the cast with ClassCastException instead.
     */
    public static DialogPrivateFolderMoreBinding bind(View rootView) {
        if (rootView != null) {
            return new DialogPrivateFolderMoreBinding((LinearLayout) rootView);
        }
        // With no id to report, the message is just the value from CommonHelper.decodeString.
        throw new NullPointerException(CommonHelper.decodeString("", ""));
    }

    public static DialogPrivateFolderMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPrivateFolderMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to parent only when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_private_folder_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated root is passed straight to bind, which wraps it without looking at its
        // children.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }
}
