/*
 * Binds a FrameLayout item that holds an image view and a text view. bind casts the root, resolves
 * both children by id, and throws an exception naming the first one that is missing. Both inflate
 * overloads load the layout resource and go through bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LanguageColounsDirectoryItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * container and rootView refer to the same FrameLayout, because bind passes the root for both.
     */
    public final FrameLayout container;
    public final ImageView imageView;
    public final TypeFaceTextView textView;

    public LanguageColounsDirectoryItemBinding(FrameLayout rootView, FrameLayout frameLayout, ImageView imageView, TypeFaceTextView typeFaceTextView) {
        this.rootView = rootView;
        this.container = frameLayout;
        this.imageView = imageView;
        this.textView = typeFaceTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LanguageColounsDirectoryItemBinding bind(View rootView) {
        // The cast happens before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException straight away.
        FrameLayout frameLayout = (FrameLayout) rootView;
        // The image is looked up first; if it is found but 2131363963 is not, id has already
        // advanced and that id is reported.
        int id = 2131362836;
        ImageView imageView = (ImageView) ViewFinder.findChildView(2131362836, rootView);
        if (imageView != null) {
            id = 2131363963;
            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildView(2131363963, rootView);
            if (typeFaceTextView != null) {
                // frameLayout is passed twice, filling both rootView and container with the root.
                return new LanguageColounsDirectoryItemBinding(frameLayout, frameLayout, imageView, typeFaceTextView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The exception text is the decoded prefix joined with the missing child's resource name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static LanguageColounsDirectoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LanguageColounsDirectoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own FrameLayout for bind; it is
        // added to parent only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(2131558830, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
