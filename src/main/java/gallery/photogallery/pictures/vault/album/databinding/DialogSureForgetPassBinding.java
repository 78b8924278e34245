/*
 * Binds the two buttons of a dialog layout after checking that two text views also exist in the
 * tree. inflate builds the tree, and bind resolves the ids in order, throwing a
 * NullPointerException that names the first one missing.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogSureForgetPassBinding implements ViewBinding {
    public final TypeFaceButton button1;
    public final TypeFaceButton button2;
    public final ConstraintLayout rootView;

    public DialogSureForgetPassBinding(ConstraintLayout rootView, TypeFaceButton button1, TypeFaceButton button2) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogSureForgetPassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSureForgetPassBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558639, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * i is not a running id: it is assigned only on a failure branch, to the id that just came
     * back null, and the success path returns before i is read.
     */
    public static DialogSureForgetPassBinding bind(View rootView) {
        int i;
        // These two TypeFaceTextView ids are presence checks only; the binding keeps neither.
        if (((TypeFaceTextView) ViewFinder.find(2131361951, rootView)) == null) {
            i = 2131361951;
        } else if (((TypeFaceTextView) ViewFinder.find(2131363922, rootView)) == null) {
            i = 2131363922;
        } else {
            // button1 comes from 2131363946 and button2 from 2131364127; if the first is found and
            // the second is not, i becomes 2131364127 and the throw names it.
            TypeFaceButton button1 = (TypeFaceButton) ViewFinder.find(2131363946, rootView);
            if (button1 != null) {
                TypeFaceButton button2 = (TypeFaceButton) ViewFinder.find(2131364127, rootView);
                if (button2 != null) {
                    return new DialogSureForgetPassBinding((ConstraintLayout) rootView, button1, button2);
                }
                i = 2131364127;
            } else {
                i = 2131363946;
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(i)));
    }
}
