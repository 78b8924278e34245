/*
 * Binds a view tree inflated from one layout resource to a holder that keeps the root
 * ConstraintLayout and one child view as tabIndicator. The inflate overloads inflate the layout,
 * attach it to a parent only when asked, and pass the result to bind. bind checks five child IDs
 * in a fixed order and stops at the first one that ViewFinder.find returns null for. Only the root
 * and the view found for 2131363764 are stored; the other four are checked for presence and then
 * discarded.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class CutoutTabBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The child found for 2131363764. It is the only checked child that is kept, so callers can
     * reach it without another lookup.
     */
    public final View tabIndicator;

    public CutoutTabBinding(ConstraintLayout constraintLayout, View view) {
        this.rootView = constraintLayout;
        this.tabIndicator = view;
    }

    public static CutoutTabBinding bind(View view) {
        // i always holds the ID under test, so a failed lookup leaves that ID for the throw below.
        // For example, if 2131362205 is found but 2131362898 is not, i is 2131362898 when control
        // falls out of the ifs.
        int i = 2131362205;
        if (((ConstraintLayout) ViewFinder.find(2131362205, view)) != null) {
            i = 2131362898;
            if (((AppCompatImageView) ViewFinder.find(2131362898, view)) != null) {
                i = 2131363763;
                if (((ImageView) ViewFinder.find(2131363763, view)) != null) {
                    i = 2131363764;
                    View find = ViewFinder.find(2131363764, view);
                    if (find != null) {
                        i = 2131363768;
                        if (((TextView) ViewFinder.find(2131363768, view)) != null) {
                            // The root itself is cast to ConstraintLayout, so a root of another
                            // type raises ClassCastException rather than the NullPointerException
                            // below.
                            return new CutoutTabBinding((ConstraintLayout) view, find);
                        }
                    }
                }
            }
        }
        // Names the first required child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static CutoutTabBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static CutoutTabBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params while
        // attachment is left to the explicit addView step.
        View inflate = layoutInflater.inflate(2131558569, viewGroup, false);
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
