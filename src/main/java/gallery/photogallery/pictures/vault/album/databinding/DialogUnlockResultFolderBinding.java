/*
 * Binds a dialog layout holding two icons, a RecyclerView and a label under a ConstraintLayout
 * root. inflate builds the tree, and bind looks up those four ids in order. It builds the binding
 * only when all are found and otherwise throws a NullPointerException that names the first missing
 * id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogUnlockResultFolderBinding implements ViewBinding {
    public final AppCompatImageView icon1;
    public final AppCompatImageView icon2;
    public final RecyclerView recyclerView;
    public final TypeFaceTextView label;
    public final ConstraintLayout rootView;

    /**
     * Every argument is stored as given; bind passes only non-null views, so a binding built
     * through bind has no null fields.
     */
    public DialogUnlockResultFolderBinding(ConstraintLayout rootView, AppCompatImageView icon1, AppCompatImageView icon2, RecyclerView recyclerView, TypeFaceTextView label) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.recyclerView = recyclerView;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogUnlockResultFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogUnlockResultFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558651, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogUnlockResultFolderBinding bind(View rootView) {
        // i2 keeps its starting id only when the first lookup fails; each later failure branch
        // sets i2 to the id that came back null.
        int i2 = 2131362669;
        AppCompatImageView icon1 = (AppCompatImageView) ViewFinder.find(2131362669, rootView);
        if (icon1 != null) {
            AppCompatImageView icon2 = (AppCompatImageView) ViewFinder.find(2131362889, rootView);
            if (icon2 != null) {
                // The RecyclerView is only located here; bind does not set an adapter or a layout
                // manager on it.
                RecyclerView recyclerView = (RecyclerView) ViewFinder.find(2131363526, rootView);
                if (recyclerView != null) {
                    TypeFaceTextView label = (TypeFaceTextView) ViewFinder.find(2131364222, rootView);
                    if (label != null) {
                        return new DialogUnlockResultFolderBinding((ConstraintLayout) rootView, icon1, icon2, recyclerView, label);
                    }
                    i2 = 2131364222;
                } else {
                    i2 = 2131363526;
                }
            } else {
                i2 = 2131362889;
            }
        }
        // For example, if both icons and the RecyclerView are found but 2131364222 is missing, i2
        // is 2131364222 and the message ends with that id's resource name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(i2)));
    }
}
