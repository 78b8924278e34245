/*
 * Binds the activity_security_question layout, whose FrameLayout root has no children that the
 * binding checks. bind stores the root under both fields, and inflate creates the tree and passes
 * its root through bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivitySecurityQuestionBinding implements ViewBinding {

    public final FrameLayout frameContainer;
    public final FrameLayout rootFrame;

    public ActivitySecurityQuestionBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootFrame = frameLayout;
        this.frameContainer = frameLayout2;
    }

    /**
     * No child is looked up. A non-null root is all bind needs, and a root that is not a
     * FrameLayout fails the cast. A null view leads to the NullPointerException below, with no
     * resource name appended because no id was looked up.
     */
    public static ActivitySecurityQuestionBinding bind(View view) {
        if (view != null) {
            return new ActivitySecurityQuestionBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException(CommonHelper.decodeString("", ""));
    }

    public static ActivitySecurityQuestionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootFrame;
    }

    /**
     * Passes the parent only for layout params, then attaches the root by hand when attachToParent
     * is true.
     */
    public static ActivitySecurityQuestionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_security_question, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
