/*
 * Binds edit_collage_tab, keeping only its LinearLayout root. bind requires a TextView with id
 * tv_collage and throws naming that id if it is absent.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditCollageTabBinding implements ViewBinding {
    public final LinearLayout rootView;

    public EditCollageTabBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditCollageTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditCollageTabBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params and attaches only on request, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.edit_collage_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditCollageTabBinding bind(View rootView) {
        // Only one child is checked, so the failing id is fixed and no tracking variable or
        // labeled block is needed. The TextView itself is not kept.
        TextView tvCollage = (TextView) ViewFinder.findView(R.id.tv_collage, rootView);
        if (tvCollage != null) {
            // The root is cast to LinearLayout only after tv_collage is found; a root of another
            // type throws ClassCastException.
            return new EditCollageTabBinding((LinearLayout) rootView);
        }
        // The message is the decodeString result followed by the tv_collage resource name.
        String resourceName = rootView.getResources().getResourceName(R.id.tv_collage);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
