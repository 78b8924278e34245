/*
 * Binds a dialog layout's two labels, two inner ConstraintLayouts and two check icons under a
 * ConstraintLayout root. inflate builds the tree, and bind checks eleven ids in order, storing six
 * and requiring five further text views only to be present. A NullPointerException names the first
 * id whose lookup returns null.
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

public final class DialogUnlockModeSelectBinding implements ViewBinding {
    public final AppCompatImageView checkIcon1;
    public final AppCompatImageView checkIcon2;
    public final TypeFaceTextView label1;
    public final TypeFaceTextView label2;
    public final ConstraintLayout option1Layout;
    public final ConstraintLayout option2Layout;
    public final ConstraintLayout rootView;

    /**
     * Parameter order is root, labels, option layouts, then check icons. Same-typed pairs such as
     * option1Layout and option2Layout still compile if swapped, so the call in bind must match
     * this order.
     */
    public DialogUnlockModeSelectBinding(ConstraintLayout rootView, TypeFaceTextView label1, TypeFaceTextView label2, ConstraintLayout option1Layout, ConstraintLayout option2Layout, AppCompatImageView checkIcon1, AppCompatImageView checkIcon2) {
        this.rootView = rootView;
        this.label1 = label1;
        this.label2 = label2;
        this.option1Layout = option1Layout;
        this.option2Layout = option2Layout;
        this.checkIcon1 = checkIcon1;
        this.checkIcon2 = checkIcon2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogUnlockModeSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogUnlockModeSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558650, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogUnlockModeSelectBinding bind(View rootView) {
        // i2 is set only in the failure branches below; its starting value is reported only if the
        // first lookup, label1 at 2131362081, fails.
        int i2 = 2131362081;
        TypeFaceTextView label1 = (TypeFaceTextView) ViewFinder.find(2131362081, rootView);
        if (label1 != null) {
            TypeFaceTextView label2 = (TypeFaceTextView) ViewFinder.find(2131362085, rootView);
            if (label2 != null) {
                ConstraintLayout option1Layout = (ConstraintLayout) ViewFinder.find(2131362174, rootView);
                if (option1Layout != null) {
                    ConstraintLayout option2Layout = (ConstraintLayout) ViewFinder.find(2131362188, rootView);
                    if (option2Layout != null) {
                        AppCompatImageView checkIcon1 = (AppCompatImageView) ViewFinder.find(2131362839, rootView);
                        if (checkIcon1 != null) {
                            // From here the nesting becomes an else-if chain checked top to
                            // bottom, where the first null result sets i2 and skips the rest.
                            AppCompatImageView checkIcon2 = (AppCompatImageView) ViewFinder.find(2131362901, rootView);
                            if (checkIcon2 == null) {
                                i2 = 2131362901;
                            } else if (((TypeFaceTextView) ViewFinder.find(2131363981, rootView)) == null) {
                                i2 = 2131363981;
                            } else if (((TypeFaceTextView) ViewFinder.find(2131363982, rootView)) == null) {
                                i2 = 2131363982;
                            } else if (((TypeFaceTextView) ViewFinder.find(2131364099, rootView)) == null) {
                                i2 = 2131364099;
                            } else if (((TypeFaceTextView) ViewFinder.find(2131364100, rootView)) == null) {
                                i2 = 2131364100;
                            } else if (((TypeFaceTextView) ViewFinder.find(2131364251, rootView)) != null) {
                                return new DialogUnlockModeSelectBinding((ConstraintLayout) rootView, label1, label2, option1Layout, option2Layout, checkIcon1, checkIcon2);
                            } else {
                                i2 = 2131364251;
                            }
                        } else {
                            i2 = 2131362839;
                        }
                    } else {
                        i2 = 2131362188;
                    }
                } else {
                    i2 = 2131362174;
                }
            } else {
                i2 = 2131362085;
            }
        }
        // Reached from any failure branch; the message joins the CommonHelper.decodeString result
        // with the resource name of i2.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(i2)));
    }
}
