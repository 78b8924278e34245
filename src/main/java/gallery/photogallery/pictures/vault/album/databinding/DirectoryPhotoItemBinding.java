/*
 * Binds directory_photo_item, whose root is a single TextView, so both fields hold that same view
 * and bind needs no child lookup.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DirectoryPhotoItemBinding implements ViewBinding {
    public final TextView rootView;

    public final TextView nameText;

    /**
     * Both arguments come from the same view when built by bind.
     */
    public DirectoryPhotoItemBinding(TextView rootView, TextView nameText) {
        this.rootView = rootView;
        this.nameText = nameText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DirectoryPhotoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DirectoryPhotoItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.directory_photo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DirectoryPhotoItemBinding bind(View rootView) {
        // A null root is the only failure case. Any non-null view is cast to TextView and throws
        // ClassCastException if it is some other type.
        if (rootView != null) {
            TextView tvPhotoName = (TextView) rootView;
            return new DirectoryPhotoItemBinding(tvPhotoName, tvPhotoName);
        }
        // No id was looked up, so unlike the other bindings the message carries only the
        // decodeString result and no resource name.
        throw new NullPointerException(CommonHelper.decodeString("", ""));
    }
}
