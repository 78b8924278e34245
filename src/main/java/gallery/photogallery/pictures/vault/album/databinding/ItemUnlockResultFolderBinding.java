/*
 * Binds a ConstraintLayout item holding two text views, two images, a CardView and a square image
 * view. bind resolves the six children by id in a fixed order, keeps five of them as fields, and
 * throws an exception naming the first id that cannot be found. The inflate overloads load the
 * layout resource, attach it to a parent when asked, and finish in bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemUnlockResultFolderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TypeFaceTextView firstTextView;
    public final ImageView firstImageView;
    public final ImageView secondImageView;
    public final TypeFaceTextView secondTextView;
    /**
     * squareImageView is typed as SquareImageView, so bind needs that id to resolve to that class;
     * any other type fails the cast.
     */
    public final SquareImageView squareImageView;

    public ItemUnlockResultFolderBinding(ConstraintLayout rootView, TypeFaceTextView typeFaceTextView, ImageView imageView, ImageView imageView2, TypeFaceTextView typeFaceTextView2, SquareImageView squareImageView) {
        this.rootView = rootView;
        this.firstTextView = typeFaceTextView;
        this.firstImageView = imageView;
        this.secondImageView = imageView2;
        this.secondTextView = typeFaceTextView2;
        this.squareImageView = squareImageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemUnlockResultFolderBinding bind(View rootView) {
        // id follows each lookup in turn; if the first text view and first image are found but the
        // CardView 2131362743 is not, that id is reported.
        int id = 2131362265;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildView(2131362265, rootView);
        if (typeFaceTextView != null) {
            id = 2131362684;
            ImageView imageView = (ImageView) ViewFinder.findChildView(2131362684, rootView);
            if (imageView != null) {
                id = 2131362743;
                // The CardView only has to exist for binding to succeed; no field keeps it.
                if (((CardView) ViewFinder.findChildView(2131362743, rootView)) != null) {
                    id = 2131362747;
                    ImageView imageView2 = (ImageView) ViewFinder.findChildView(2131362747, rootView);
                    if (imageView2 != null) {
                        id = 2131363184;
                        TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildView(2131363184, rootView);
                        if (typeFaceTextView2 != null) {
                            id = 2131363186;
                            SquareImageView squareImageView = (SquareImageView) ViewFinder.findChildView(2131363186, rootView);
                            if (squareImageView != null) {
                                // The root is cast only after all six children are found.
                                return new ItemUnlockResultFolderBinding((ConstraintLayout) rootView, typeFaceTextView, imageView, imageView2, typeFaceTextView2, squareImageView);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decoded prefix plus the resource name of the missing child.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static ItemUnlockResultFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemUnlockResultFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the item root; adding it to parent is a separate
        // step that needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131558822, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
