/*
 * Binds a ConstraintLayout item holding an inner ConstraintLayout, a plain view and three text
 * views. bind resolves those five children by id in order and throws an exception naming the first
 * one it cannot find. Both inflate overloads load the item's layout resource and then route the
 * root through bind.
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

public final class ItemSubscribeSkuLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    /**
     * The view is held as a plain View, so bind does not check its concrete type.
     */
    public final View iconView;
    public final TypeFaceTextView firstTextView;
    public final TypeFaceTextView secondTextView;
    public final TypeFaceTextView thirdTextView;

    public ItemSubscribeSkuLayoutBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, View view, TypeFaceTextView typeFaceTextView, TypeFaceTextView typeFaceTextView2, TypeFaceTextView typeFaceTextView3) {
        this.rootView = rootView;
        this.contentLayout = constraintLayout;
        this.iconView = view;
        this.firstTextView = typeFaceTextView;
        this.secondTextView = typeFaceTextView2;
        this.thirdTextView = typeFaceTextView3;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemSubscribeSkuLayoutBinding bind(View rootView) {
        // id moves forward before every lookup; if the inner layout, the view and 2131364180 are
        // found but 2131364181 is not, 2131364181 names the failure.
        int id = 2131362201;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildView(2131362201, rootView);
        if (constraintLayout != null) {
            id = 2131362934;
            // This lookup has no cast, so any view type with this id passes the check.
            View view = ViewFinder.findChildView(2131362934, rootView);
            if (view != null) {
                id = 2131364180;
                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildView(2131364180, rootView);
                if (typeFaceTextView != null) {
                    id = 2131364181;
                    TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildView(2131364181, rootView);
                    if (typeFaceTextView2 != null) {
                        id = 2131364221;
                        TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.findChildView(2131364221, rootView);
                        if (typeFaceTextView3 != null) {
                            // The root is cast only when all five children are found, so a wrong
                            // root type is detected last.
                            return new ItemSubscribeSkuLayoutBinding((ConstraintLayout) rootView, constraintLayout, view, typeFaceTextView, typeFaceTextView2, typeFaceTextView3);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The message joins the decoded prefix with the resource name of the missing child.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static ItemSubscribeSkuLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSubscribeSkuLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item itself; it is added to parent by hand
        // when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(2131558819, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
