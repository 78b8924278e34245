/*
 * Binds the four text labels of a dialog layout under a ConstraintLayout root. inflate creates the
 * view tree and passes its root to bind, which looks up the label ids one after another and either
 * builds the binding or throws, naming the first absent id.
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

public final class DialogSureBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TypeFaceTextView label1;

    public final TypeFaceTextView label2;

    public final TypeFaceTextView label3;

    public final TypeFaceTextView label4;

    public DialogSureBinding(
            ConstraintLayout rootView,
            TypeFaceTextView label1,
            TypeFaceTextView label2,
            TypeFaceTextView label3,
            TypeFaceTextView label4
    ) {
        this.rootView = rootView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DialogSureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent requires a non-null parent because addView is called on it; inflating with
     * attachToRoot false keeps the returned view as the layout's own root for bind.
     */
    public static DialogSureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558637, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSureBinding bind(View rootView) {
        // id is updated before each lookup, so at the throw it holds the first id whose lookup
        // returned null; if all four are found, the throw is never reached.
        int id = 2131361951;
        TypeFaceTextView label1 = (TypeFaceTextView) ViewFinder.find(id, rootView);
        if (label1 != null) {
            id = 2131363922;
            TypeFaceTextView label2 = (TypeFaceTextView) ViewFinder.find(id, rootView);
            if (label2 != null) {
                id = 2131363946;
                TypeFaceTextView label3 = (TypeFaceTextView) ViewFinder.find(id, rootView);
                if (label3 != null) {
                    id = 2131364094;
                    TypeFaceTextView label4 = (TypeFaceTextView) ViewFinder.find(id, rootView);
                    if (label4 != null) {
                        return new DialogSureBinding(
                                (ConstraintLayout) rootView,
                                label1,
                                label2,
                                label3,
                                label4
                        );
                    }
                }
            }
        }
        // The resource name is resolved only on the failure path, once the missing id is known;
        // the message prefix comes from CommonHelper.decodeString.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
