/*
 * Binds the dialog_retouch_fail layout to its root, two icons and four text views. bind first
 * requires a cl_dialog_data container and casts the root. It then looks up the icons and the
 * tv_first to tv_fourth texts in order, throwing a NullPointerException naming the first id with
 * no view. The inflate overloads create the layout and run bind on it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogRetouchFailBinding implements ViewBinding {
    /**
     * Icons come from R.id.first_icon and R.id.second_icon; the text fields map to tv_first,
     * tv_second, tv_third and tv_fourth.
     */
    public final ImageView firstIcon;
    public final TypeFaceTextView firstText;
    public final TypeFaceTextView fourthText;
    public final ConstraintLayout rootLayout;
    public final TypeFaceTextView secondText;
    public final ImageView secondIcon;
    public final TypeFaceTextView thirdText;

    /**
     * Parameters run root, the two icons, then the four texts in order; the fields are assigned as
     * given, with no null checks.
     */
    public DialogRetouchFailBinding(ConstraintLayout rootLayout, ImageView firstIcon, ImageView secondIcon,
                                    TypeFaceTextView firstText, TypeFaceTextView secondText,
                                    TypeFaceTextView thirdText, TypeFaceTextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * cl_dialog_data is only a presence check and is not stored in the binding.
     */
    public static DialogRetouchFailBinding bind(View rootView) {
        // i tracks the id of the latest lookup, so on failure it is the id of the missing view.
        int i = R.id.cl_dialog_data;
        if (((ConstraintLayout) ViewFinder.findChildViewById(i, rootView)) != null) {
            // The cast happens before the icons and texts are looked up, so a root that is not a
            // ConstraintLayout throws ClassCastException before any of those ids are checked.
            ConstraintLayout rootLayout = (ConstraintLayout)rootView;
            i = R.id.first_icon;
            ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(i, rootView);
            if (firstIcon != null) {
                i = R.id.second_icon;
                ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(i, rootView);
                if (secondIcon != null) {
                    i = R.id.tv_first;
                    TypeFaceTextView firstText = (TypeFaceTextView) ViewFinder.findChildViewById(i, rootView);
                    if (firstText != null) {
                        i = R.id.tv_second;
                        TypeFaceTextView secondText = (TypeFaceTextView) ViewFinder.findChildViewById(i, rootView);
                        if (secondText != null) {
                            i = R.id.tv_third;
                            TypeFaceTextView thirdText = (TypeFaceTextView) ViewFinder.findChildViewById(i, rootView);
                            if (thirdText != null) {
                                i = R.id.tv_fourth;
                                TypeFaceTextView fourthText = (TypeFaceTextView) ViewFinder.findChildViewById(i, rootView);
                                if (fourthText != null) {
                                    // Reached only when all seven lookups after the root succeed.
                                    return new DialogRetouchFailBinding(rootLayout, firstIcon, secondIcon, firstText, secondText, thirdText, fourthText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, without tv_third, i stays at R.id.tv_third and the resource name ends in
        // id/tv_third.
        String resourceName = rootView.getResources().getResourceName(i);
        String decodeString = CommonHelper.decodeString("", "");
        // The message joins the CommonHelper.decodeString prefix with the missing view's name.
        throw new NullPointerException(decodeString.concat(resourceName));
    }

    public static DialogRetouchFailBinding inflate(LayoutInflater inflater) {
        // The cast only selects the ViewGroup overload for the null parent; it adds no check.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static DialogRetouchFailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to parent only when attachToParent is true, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_retouch_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Any failed lookup throws here, after the optional addView.
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
