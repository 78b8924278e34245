/*
 * Binds the views of the edit_select_category_tab layout, whose LinearLayout root holds an
 * indicator, an icon and a text, so callers reach them through fields instead of repeated lookups.
 * Both inflate overloads only build the view tree and hand it to bind. bind checks each required
 * child and creates the binding only when all are present.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditSelectCategoryTabBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final View indicatorView;

    public EditSelectCategoryTabBinding(LinearLayout rootView, View indicatorView) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditSelectCategoryTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditSelectCategoryTabBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so that it supplies LayoutParams for the
        // root while the call still returns the root itself. Attaching is then done by hand, so
        // bind always receives this layout's root and never the parent.
        View root = inflater.inflate(R.layout.edit_select_category_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditSelectCategoryTabBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the first missing child.
        // tabIcon and tabText must exist with the cast types even though only indicatorView is
        // kept in the binding.
        missingId: {
            id = R.id.indicatorView;
            View indicatorView = ViewFinder.findView(id, rootView);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.tabIcon;
            AppCompatImageView tabIcon = (AppCompatImageView) ViewFinder.findView(id, rootView);
            if (tabIcon == null) {
                break missingId;
            }

            id = R.id.tabText;
            TextView tabText = (TextView) ViewFinder.findView(id, rootView);
            if (tabText == null) {
                break missingId;
            }

            return new EditSelectCategoryTabBinding((LinearLayout) rootView, indicatorView);
        }
        // The exception message ends with the full resource name of the missing id, which
        // identifies the layout entry that lacks it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
