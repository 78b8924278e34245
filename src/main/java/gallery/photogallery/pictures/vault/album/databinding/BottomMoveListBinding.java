/*
 * Binds a bottom list layout with a RelativeLayout root, an image, a text label and a
 * RecyclerView, and keeps all three children as fields. inflate builds the tree from layout
 * 2131558532. bind checks the children in the order image, text, list, so the first absent one in
 * that order is the one reported.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class BottomMoveListBinding implements ViewBinding {

    public final RelativeLayout rootView;
    public final ImageView imageView;
    public final TypeFaceTextView textView;
    public final RecyclerView recyclerView;

    public BottomMoveListBinding(RelativeLayout rootView, ImageView imageView, TypeFaceTextView textView,
                                 RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    public static BottomMoveListBinding bind(View rootView) {
        // Every required child must exist; otherwise the missing id is reported.
        int viewId = 2131362221;
        // Each later lookup sits inside the previous null test. For example, when the image is
        // absent, neither the text nor the list is searched.
        ImageView imageView = (ImageView) ViewFinder.findView(2131362221, rootView);
        if (imageView != null) {
            viewId = 2131363215;
            TypeFaceTextView textView = (TypeFaceTextView) ViewFinder.findView(2131363215, rootView);
            if (textView != null) {
                viewId = 2131363425;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(2131363425, rootView);
                if (recyclerView != null) {
                    // All three children are non-null when this runs. The root must be a
                    // RelativeLayout, or the cast throws ClassCastException.
                    return new BottomMoveListBinding((RelativeLayout) rootView, imageView, textView, recyclerView);
                }
            }
        }
        // viewId still holds the last id tried, for example 2131363425 if only the RecyclerView is
        // absent. getResourceName turns it into the package:type/name text appended to the
        // message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static BottomMoveListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static BottomMoveListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // With attachToParent true and a null parent, addView throws. The parent given to inflate
        // only supplies the root's layout params.
        View root = inflater.inflate(2131558532, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
