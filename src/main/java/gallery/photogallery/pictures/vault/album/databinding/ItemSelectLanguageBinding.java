/*
 * Wraps a CardView item that holds an image and a text view. inflate loads the layout resource,
 * optionally adds the result to a parent, and passes the root to bind, which resolves both
 * children by id and throws if either is absent.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemSelectLanguageBinding implements ViewBinding {
    public final CardView rootView;
    public final ImageView imageView;
    public final TextView textView;

    public ItemSelectLanguageBinding(CardView rootView, ImageView imageView, TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemSelectLanguageBinding bind(View rootView) {
        // id follows the lookup in progress; if the image is found but 2131362988 is not, that
        // id's resource name goes into the exception.
        int id = 2131362564;
        ImageView imageView = (ImageView) ViewFinder.findChildView(2131362564, rootView);
        if (imageView != null) {
            id = 2131362988;
            TextView textView = (TextView) ViewFinder.findChildView(2131362988, rootView);
            if (textView != null) {
                // The root is cast only after both children are found, so a root that is not a
                // CardView fails here with ClassCastException and not earlier.
                return new ItemSelectLanguageBinding((CardView) rootView, imageView, textView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // getResourceName runs before the exception is built, so an id the resources do not know
        // fails there instead.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static ItemSelectLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSelectLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation, so the item root is what gets bound; it is
        // added to parent next only on request, and parent must then be non-null.
        View root = inflater.inflate(2131558815, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
