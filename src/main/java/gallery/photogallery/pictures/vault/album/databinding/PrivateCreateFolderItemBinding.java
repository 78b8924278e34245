/*
 * Wraps the inflated private_create_folder_item layout, whose root must be a ConstraintLayout. It
 * requires a tv_name view and a lock view to exist but keeps only the root. The inflate overloads
 * inflate the layout detached, optionally attach it, and then call bind.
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

public final class PrivateCreateFolderItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public PrivateCreateFolderItemBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static PrivateCreateFolderItemBinding bind(View view) {
        // tv_name is checked first, so when both views are missing the exception names tv_name.
        // Each id has its own throw instead of a tracked variable.
        if (((TypeFaceTextView) ViewFinder.findView(R.id.tv_name, view)) != null) {
            if (((ImageView) ViewFinder.findView(R.id.lock, view)) != null) {
                // The root is cast only after both checks pass, so a wrong root type surfaces as
                // ClassCastException here.
                return new PrivateCreateFolderItemBinding((ConstraintLayout) view);
            }
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(R.id.lock)));
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(R.id.tv_name)));
    }

    public static PrivateCreateFolderItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PrivateCreateFolderItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached so bind receives the layout root. When z is true, viewGroup must be
        // non-null because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.private_create_folder_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
