/*
 * Wraps the inflated photo_item_new layout, whose root must be a ConstraintLayout, and keeps only
 * the root and viewMask. bind checks eight child ids only for presence, then fetches viewMask. It
 * throws a NullPointerException naming the first id whose lookup returned null. The inflate
 * overloads inflate the layout detached, optionally add it to the parent, and then run bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class PhotoItemNewBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View viewMask;

    public PhotoItemNewBinding(ConstraintLayout constraintLayout, View view) {
        this.rootView = constraintLayout;
        this.viewMask = view;
    }

    public static PhotoItemNewBinding bind(View view) {
        // The cast happens before any lookup, so a root of the wrong type throws
        // ClassCastException before any id is checked.
        ConstraintLayout layout = (ConstraintLayout) view;
        // The same variable i drives both the lookup and the error report, so the reported id
        // always matches the failed lookup. For example, if tv_count is missing, i is
        // R.id.tv_count when the throw runs.
        int i = R.id.icon;
        if (((ImageView) (ViewFinder.findView(i, view))) != null) {
            i = R.id.lock;
            if (((ImageView) (ViewFinder.findView(i, view))) != null) {
                i = R.id.flag;
                if (((ImageView) (ViewFinder.findView(i, view))) != null) {
                    i = R.id.item_ph;
                    if (((CardView) (ViewFinder.findView(i, view))) != null) {
                        i = R.id.ph;
                        if (((SquareImageView) (ViewFinder.findView(i, view))) != null) {
                            i = R.id.tv_album_name;
                            if (((TypeFaceTextView) (ViewFinder.findView(i, view))) != null) {
                                i = R.id.tv_count;
                                if (((TypeFaceTextView) (ViewFinder.findView(i, view))) != null) {
                                    i = R.id.tvPlayTime;
                                    if (((TypeFaceTextView) (ViewFinder.findView(i, view))) != null) {
                                        i = R.id.viewMask;
                                        View viewMask = ViewFinder.findView(i, view);
                                        if (viewMask != null) {
                                            // Only viewMask is kept. The earlier views, such as
                                            // icon, item_ph and tvPlayTime, are just required to
                                            // exist.
                                            return new PhotoItemNewBinding(layout, viewMask);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(i)));
    }

    public static PhotoItemNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PhotoItemNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false so the layout root, not the parent, comes back for
        // bind. When z is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.photo_item_new, viewGroup, false);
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
