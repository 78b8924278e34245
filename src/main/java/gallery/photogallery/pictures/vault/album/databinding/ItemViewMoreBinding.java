/*
 * Binds a ConstraintLayout item whose one named child is a text view. inflate loads the layout
 * resource and passes the root to bind, which requires that text view and throws an exception
 * naming it if it is missing.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemViewMoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TypeFaceTextView textView;

    public ItemViewMoreBinding(ConstraintLayout rootView, TypeFaceTextView typeFaceTextView) {
        this.rootView = rootView;
        this.textView = typeFaceTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemViewMoreBinding bind(View rootView) {
        // With only one lookup, a failure always reports 2131363918.
        int id = 2131363918;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildView(2131363918, rootView);
        if (typeFaceTextView != null) {
            // The root is cast only after the text view is found, so a root of another type fails
            // here.
            return new ItemViewMoreBinding((ConstraintLayout) rootView, typeFaceTextView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decoded prefix followed by the text view's resource name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static ItemViewMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemViewMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the item root is returned; when attachToParent is
        // true it is added to parent, which must then be non-null.
        View root = inflater.inflate(2131558823, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
