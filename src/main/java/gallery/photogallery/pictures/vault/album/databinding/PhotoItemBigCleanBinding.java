/*
 * Wraps the inflated photo_item_big_clean layout, whose root must be a ConstraintLayout, and keeps
 * only the root and the viewMask view. bind checks the lock, flag, ph and tv_count ids only to
 * confirm they exist, then looks up viewMask. If any lookup returns null, it throws a
 * NullPointerException that names the missing id. Both inflate overloads inflate the layout and
 * then pass the new root to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.RoundImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class PhotoItemBigCleanBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View viewMask;

    public PhotoItemBigCleanBinding(ConstraintLayout constraintLayout, View view) {
        this.rootView = constraintLayout;
        this.viewMask = view;
    }

    public static PhotoItemBigCleanBinding bind(View view) {
        // i always holds the id about to be looked up, so a failed lookup leaves that id for the
        // throw below. For example, if flag is absent, i is R.id.flag and the message ends in its
        // package:id/flag name.
        int i = R.id.lock;
        if (((ImageView) ViewFinder.findView(R.id.lock, view)) != null) {
            i = R.id.flag;
            if (((ImageView) ViewFinder.findView(R.id.flag, view)) != null) {
                i = R.id.ph;
                if (((RoundImageView) ViewFinder.findView(R.id.ph, view)) != null) {
                    i = R.id.tv_count;
                    if (((TypeFaceTextView) ViewFinder.findView(R.id.tv_count, view)) != null) {
                        i = R.id.viewMask;
                        View findView = ViewFinder.findView(R.id.viewMask, view);
                        if (findView != null) {
                            // The root is cast only after every id is found, so a root of another
                            // type fails here with a ClassCastException rather than the
                            // NullPointerException.
                            return new PhotoItemBigCleanBinding((ConstraintLayout) view, findView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static PhotoItemBigCleanBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching, so the returned view is the layout root itself, and viewGroup
     * only supplies layout parameters. When z is true, viewGroup must be non-null because the root
     * is added to it directly.
     */
    public static PhotoItemBigCleanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.photo_item_big_clean, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
