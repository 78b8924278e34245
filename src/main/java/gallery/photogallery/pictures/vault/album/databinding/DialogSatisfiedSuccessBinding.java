/*
 * Binds the dialog_satisfied_success layout to its root and two text views. bind requires a
 * second_icon image, then tv_second and tv_done. It throws a NullPointerException naming the first
 * id with no view and otherwise returns a binding of the root and the two texts. The inflate
 * overloads create the layout and run bind on its root.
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

public final class DialogSatisfiedSuccessBinding implements ViewBinding {

    /**
     * Found under R.id.tv_second; secondText below comes from R.id.tv_done.
     */
    public final TypeFaceTextView firstText;

    public final TypeFaceTextView secondText;
    public final ConstraintLayout rootLayout;


    public DialogSatisfiedSuccessBinding(ConstraintLayout rootLayout,
                                         TypeFaceTextView firstText,
                                         TypeFaceTextView secondText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * second_icon must exist but is not stored, so a layout without it still fails to bind.
     */
    public static DialogSatisfiedSuccessBinding bind(View rootView) {
        // i holds the id of the latest lookup, so after a failed check it names the missing view.
        int i = R.id.second_icon;
        if (((ImageView) ViewFinder.findChildViewById(i, rootView)) != null) {
            i = R.id.tv_second;
            TypeFaceTextView firstText = (TypeFaceTextView) ViewFinder.findChildViewById(i, rootView);
            if (firstText != null) {
                i = R.id.tv_done;
                TypeFaceTextView secondText = (TypeFaceTextView) ViewFinder.findChildViewById(i, rootView);
                if (secondText != null) {
                    // Reached only when all three lookups succeed; the root must be a
                    // ConstraintLayout or the cast throws.
                    return new DialogSatisfiedSuccessBinding((ConstraintLayout) rootView, firstText, secondText);
                }
            }
        }
        // For example, a missing tv_done leaves i at R.id.tv_done, and getResourceName gives a
        // name ending in id/tv_done.
        String resourceName = rootView.getResources().getResourceName(i);
        String decodeString = CommonHelper.decodeString("", "");
        // The message joins the CommonHelper.decodeString prefix with that resource name.
        throw new NullPointerException(decodeString.concat(resourceName));
    }

    public static DialogSatisfiedSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSatisfiedSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot is false; the root is added to parent only when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_satisfied_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after the optional addView, so a failed check throws with the root already
        // attached.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }
}
