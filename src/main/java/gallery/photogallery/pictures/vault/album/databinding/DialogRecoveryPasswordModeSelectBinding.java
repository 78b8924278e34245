/*
 * Binds the dialog_recovery_password_mode_select layout to its root and two option text views.
 * bind first requires a subtitle view, then first_option and second_option. It throws a
 * NullPointerException naming the first id that has no view. The inflate overloads create the
 * layout and pass its root to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogRecoveryPasswordModeSelectBinding implements ViewBinding {

    /**
     * Found under R.id.first_option; secondOption below comes from R.id.second_option.
     */
    public final TypeFaceTextView firstOption;

    public final TypeFaceTextView secondOption;
    public final ConstraintLayout rootLayout;


    public DialogRecoveryPasswordModeSelectBinding(ConstraintLayout rootLayout, TypeFaceTextView firstOption,
                                                   TypeFaceTextView secondOption) {
        this.rootLayout = rootLayout;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    /**
     * The subtitle view is checked but not kept, so a layout lacking it still fails here although
     * no field uses it.
     */
    public static DialogRecoveryPasswordModeSelectBinding bind(View rootView) {
        int i = R.id.subtitle;
        // i keeps the id of the latest lookup, so a failure at any step leaves the missing id in
        // i.
        if (((TypeFaceTextView) ViewFinder.findChildViewById(i, rootView)) != null) {
            i = R.id.first_option;
            TypeFaceTextView firstOption = (TypeFaceTextView) ViewFinder.findChildViewById(i, rootView);
            if (firstOption != null) {
                i = R.id.second_option;
                TypeFaceTextView secondOption = (TypeFaceTextView) ViewFinder.findChildViewById(i, rootView);
                if (secondOption != null) {
                    // Reached only when all three views exist; the root must be a ConstraintLayout
                    // for the cast to succeed.
                    return new DialogRecoveryPasswordModeSelectBinding((ConstraintLayout) rootView, firstOption,
                            secondOption);
                }
            }
        }
        // For example, a missing second_option leaves i at R.id.second_option, giving a name of
        // the form package:id/second_option.
        String resourceName = rootView.getResources().getResourceName(i);
        String decodeString = CommonHelper.decodeString("", "");
        // The message is the CommonHelper.decodeString prefix followed by that name.
        throw new NullPointerException(decodeString.concat(resourceName));
    }

    public static DialogRecoveryPasswordModeSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRecoveryPasswordModeSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                                  boolean attachToParent) {
        // attachToRoot is false; the root is added to parent below only when attachToParent is
        // true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_recovery_password_mode_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }
}
