/*
 * Binds the dialog_satisfied layout to its root and three text views. bind requires a second_icon
 * image, which it does not keep. It then looks up tv_second, tv_option_first and tv_option_second
 * in that order, throwing a NullPointerException naming the first missing id. The inflate
 * overloads create the layout and then pass its root to bind.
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

public final class DialogSatisfiedBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Comes from R.id.tv_second. The field names shift by one against the ids: secondText comes
     * from tv_option_first and thirdText from tv_option_second.
     */
    public final TypeFaceTextView firstText;

    public final TypeFaceTextView secondText;

    public final TypeFaceTextView thirdText;


    public DialogSatisfiedBinding(ConstraintLayout rootLayout,
                                  TypeFaceTextView firstText,
                                  TypeFaceTextView secondText,
                                  TypeFaceTextView thirdText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * The second_icon lookup is only a presence check; its ImageView is discarded once found.
     */
    public static DialogSatisfiedBinding bind(View rootView) {
        // i tracks the latest id, so a failure leaves the id of the missing view in i.
        int i = R.id.second_icon;
        if (((ImageView)ViewFinder.findChildViewById(i, rootView)) != null) {
            i = R.id.tv_second;
            TypeFaceTextView firstText = (TypeFaceTextView)ViewFinder.findChildViewById(i, rootView);
            if (firstText != null) {
                i = R.id.tv_option_first;
                TypeFaceTextView secondText = (TypeFaceTextView)ViewFinder.findChildViewById(i, rootView);
                if (secondText != null) {
                    i = R.id.tv_option_second;
                    TypeFaceTextView thirdText = (TypeFaceTextView)ViewFinder.findChildViewById(i, rootView);
                    if (thirdText != null) {
                        // Reached only when all four lookups succeed; the root must be a
                        // ConstraintLayout for the cast.
                        return new DialogSatisfiedBinding((ConstraintLayout)rootView, firstText, secondText, thirdText);
                    }
                }
            }
        }
        // For example, a layout without tv_option_second leaves i at R.id.tv_option_second, and
        // the name ends in id/tv_option_second.
        String resourceName = rootView.getResources().getResourceName(i);
        String decodeString = CommonHelper.decodeString("", "");
        // The message is the CommonHelper.decodeString prefix followed by that name.
        throw new NullPointerException(decodeString.concat(resourceName));
    }

    public static DialogSatisfiedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSatisfiedBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates unattached; when attachToParent is true the root is added to parent, so parent
        // must be non-null.
        View root = inflater.inflate(R.layout.dialog_satisfied, parent, false);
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
