/*
 * Binds a ConstraintLayout item with a text view and an image view. Both inflate overloads load
 * the layout resource and call bind, which resolves the two children by id in turn and throws an
 * exception naming the first one that is missing.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemStoryHeadBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView textView;
    public final ImageView imageView;

    /**
     * The parameter order matches the field order: root, text, image.
     */
    public ItemStoryHeadBinding(ConstraintLayout rootView, AppCompatTextView appCompatTextView, ImageView imageView) {
        this.rootView = rootView;
        this.textView = appCompatTextView;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemStoryHeadBinding bind(View rootView) {
        // The text view is looked up first, so if both children are absent, 2131363833 is the id
        // reported.
        int id = 2131363833;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildView(2131363833, rootView);
        if (appCompatTextView != null) {
            id = 2131363850;
            ImageView imageView = (ImageView) ViewFinder.findChildView(2131363850, rootView);
            if (imageView != null) {
                // The root is cast to ConstraintLayout only at this point, after both children are
                // found.
                return new ItemStoryHeadBinding((ConstraintLayout) rootView, appCompatTextView, imageView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The failure message is the decoded prefix followed by the missing child's resource name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static ItemStoryHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemStoryHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the item root for bind; attaching to
        // parent is done separately and only on request, with parent then required to be non-null.
        View root = inflater.inflate(2131558817, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
