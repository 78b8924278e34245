/*
 * Binds the dialog_permission_need layout. bind resolves seven child ids in a fixed order, keeps
 * an image, a plain View, two text views and a button, and requires an extra image and a
 * MyNestScrollView only to exist. The root is cast to ConstraintLayout when the binding is built,
 * and the first missing child raises a NullPointerException that names its resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.MyNestScrollView;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class DialogPermissionNeedBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TypeFaceButton actionButton;

    public final View divider;

    public final ImageView iconImage;

    public final TypeFaceTextView descriptionText;

    public final TypeFaceTextView titleText;

    /**
     * The parameter order is root, iconImage, divider, titleText, descriptionText and
     * actionButton. bind passes lookups 2131362831, 2131363610, 2131363735, 2131363833 and
     * 2131364035 in that order.
     */
    public DialogPermissionNeedBinding(ConstraintLayout rootView, ImageView iconImage, View divider, TypeFaceTextView titleText, TypeFaceTextView descriptionText, TypeFaceButton actionButton) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.divider = divider;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * id is set just before each lookup, so the failure path names the one that returned null. For
     * example, if the first image is found but 2131362956 is not, the message names 2131362956.
     * The ids 2131362831, 2131362956, 2131363735, 2131363833 and 2131364035 are also required by
     * DialogPermissionRequireBinding.
     */
    public static DialogPermissionNeedBinding bind(View view) {
        int id = 2131362831;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362831, view);
        if (imageView != null) {
            id = 2131362956;
            if ((ImageView) ViewFinder.findChildViewById(2131362956, view) != null) {
                id = 2131363547;
                // This check only requires a MyNestScrollView or subclass to exist at 2131363547.
                // A view of another class there throws ClassCastException.
                if ((MyNestScrollView) ViewFinder.findChildViewById(2131363547, view) != null) {
                    id = 2131363610;
                    // This lookup is kept untyped, so any view class at 2131363610 satisfies the
                    // divider field.
                    View view2 = ViewFinder.findChildViewById(2131363610, view);
                    if (view2 != null) {
                        id = 2131363735;
                        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131363735, view);
                        if (typeFaceTextView != null) {
                            id = 2131363833;
                            TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildViewById(2131363833, view);
                            if (typeFaceTextView2 != null) {
                                id = 2131364035;
                                TypeFaceButton typeFaceButton = (TypeFaceButton) ViewFinder.findChildViewById(2131364035, view);
                                if (typeFaceButton != null) {
                                    // The root is cast only after all seven lookups succeed. A
                                    // root of the wrong class throws ClassCastException at this
                                    // point.
                                    return new DialogPermissionNeedBinding((ConstraintLayout) view, imageView, view2, typeFaceTextView, typeFaceTextView2, typeFaceButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
    }

    public static DialogPermissionNeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout's root for bind. Passing attachToParent
     * true then calls addView, so parent must not be null.
     */
    public static DialogPermissionNeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_permission_need, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
