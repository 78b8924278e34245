/*
 * Wraps an inflated layout with a ConstraintLayout root after confirming that three text views are
 * present. None of them is stored, so callers reach only the root through getRoot. inflate loads
 * the layout, may attach it to a parent, and then calls bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class StoryGuideTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public StoryGuideTextBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static StoryGuideTextBinding bind(View view) {
        // The three ids are checked in ascending order, and the first absent one names the
        // exception. For example, if only 2131363986 is missing, its resource name is reported and
        // 2131363987 is never checked.
        if (((TextView) ViewFinder.findView(2131363985, view)) != null) {
            if (((TextView) ViewFinder.findView(2131363986, view)) != null) {
                if (((TextView) ViewFinder.findView(2131363987, view)) != null) {
                    // The cast runs only after all three checks pass. A wrong root type therefore
                    // shows up as ClassCastException, not NullPointerException.
                    return new StoryGuideTextBinding((ConstraintLayout) view);
                }
                String resourceName = view.getResources().getResourceName(2131363987);
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
            }
            String resourceName = view.getResources().getResourceName(2131363986);
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(2131363985);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static StoryGuideTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * If z is true, viewGroup must not be null, because addView is called on it. The view is
     * attached before bind checks it.
     */
    public static StoryGuideTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131559004, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
