/*
 * Wraps an inflated header layout whose root is a LinearLayout. inflate loads the layout resource,
 * may attach it to a parent, and passes it to bind. bind confirms that five child views are
 * present and then wraps only the root, so none of those children can be reached through fields.
 * If a child is absent, bind throws a NullPointerException whose message ends with that child's
 * resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class SimilarHeadBinding implements ViewBinding {
    public final LinearLayout rootView;

    public SimilarHeadBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static SimilarHeadBinding bind(View view) {
        // The children are checked in a fixed order: a text view, an image view, then three more
        // text views. The first one that is absent picks the resource name in the message, and no
        // later child is examined.
        if (((TypeFaceTextView) ViewFinder.findView(2131362009, view)) != null) {
            if (((ImageView) ViewFinder.findView(2131362222, view)) != null) {
                // The root is cast only after the first two children are found. A root that is not
                // a LinearLayout therefore fails with ClassCastException only once both of those
                // checks have passed.
                LinearLayout linearLayout = (LinearLayout) view;
                if (((TypeFaceTextView) ViewFinder.findView(2131363593, view)) != null) {
                    if (((TypeFaceTextView) ViewFinder.findView(2131363595, view)) != null) {
                        if (((TypeFaceTextView) ViewFinder.findView(2131363596, view)) != null) {
                            return new SimilarHeadBinding(linearLayout);
                        }
                        String resourceName = view.getResources().getResourceName(2131363596);
                        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
                    }
                    String resourceName = view.getResources().getResourceName(2131363595);
                    throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
                }
                String resourceName = view.getResources().getResourceName(2131363593);
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
            }
            String resourceName = view.getResources().getResourceName(2131362222);
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
        }
        // getResourceName returns the full package:type/entry name of the id. That name is
        // appended to the prefix from CommonHelper.decodeString to build the message.
        String resourceName = view.getResources().getResourceName(2131362009);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    /**
     * With no parent, the root's own layout_ attributes get no parent to resolve against, and
     * nothing is attached.
     */
    public static SimilarHeadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * When z is true, viewGroup must be non-null because addView is called on it. The view is
     * added before bind runs, so a failed bind leaves it attached. With z false, the parent only
     * shapes the root's layout params.
     */
    public static SimilarHeadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131559002, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
