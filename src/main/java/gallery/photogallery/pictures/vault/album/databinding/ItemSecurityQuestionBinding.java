/*
 * Binds a ConstraintLayout-rooted item that holds an icon and a text view, either by inflating its
 * layout resource or by wrapping a root that is already inflated. Both inflate overloads end in
 * bind, which looks up each child by id, stores the three views, and stops with an exception
 * naming the first child it cannot find.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemSecurityQuestionBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView iconView;
    public final TypeFaceTextView textView;

    /**
     * The argument order is image, root, text, which differs from the field order, so callers must
     * pass the views in exactly this order.
     */
    public ItemSecurityQuestionBinding(AppCompatImageView appCompatImageView, ConstraintLayout rootView, TypeFaceTextView typeFaceTextView) {
        this.rootView = rootView;
        this.iconView = appCompatImageView;
        this.textView = typeFaceTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemSecurityQuestionBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even if both children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // id is set before each lookup, so on failure it names the child that was missing; if the
        // icon is found but 2131364148 is not, that second id is reported.
        int id = 2131362934;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildView(2131362934, rootView);
        if (appCompatImageView != null) {
            id = 2131364148;
            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildView(2131364148, rootView);
            if (typeFaceTextView != null) {
                return new ItemSecurityQuestionBinding(appCompatImageView, constraintLayout, typeFaceTextView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decoded prefix followed by the resource name of the missing child.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static ItemSecurityQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSecurityQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own root, with layout params from
        // parent when one is given, so bind receives the item and not the parent.
        View root = inflater.inflate(2131558814, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
