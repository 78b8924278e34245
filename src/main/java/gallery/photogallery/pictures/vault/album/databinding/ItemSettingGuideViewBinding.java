/*
 * Binds a ConstraintLayout whose layout must contain a guideline, two images and three text views,
 * yet keeps only the root as a field. bind checks the six required ids in a fixed order and stops
 * at the first one it cannot find, throwing an exception that names it. Both inflate overloads
 * load the layout resource and go through that same check, so a binding exists only for a complete
 * layout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemSettingGuideViewBinding implements ViewBinding {
    /**
     * The root is the only view this binding exposes, so code that needs a child must look it up
     * through the root.
     */
    public final ConstraintLayout rootView;

    public ItemSettingGuideViewBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemSettingGuideViewBinding bind(View rootView) {
        // The cast happens before any lookup, so a root of another type fails with
        // ClassCastException no matter what children it has.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // The checks run in the order guideline, two images, three texts, and id is updated before
        // each one; if the first four succeed and 2131364158 is missing, that id is the one
        // reported.
        int id = 2131362631;
        if (((Guideline) ViewFinder.findChildView(2131362631, rootView)) != null) {
            id = 2131362818;
            if (((AppCompatImageView) ViewFinder.findChildView(2131362818, rootView)) != null) {
                id = 2131362892;
                if (((AppCompatImageView) ViewFinder.findChildView(2131362892, rootView)) != null) {
                    id = 2131364034;
                    if (((TypeFaceTextView) ViewFinder.findChildView(2131364034, rootView)) != null) {
                        id = 2131364158;
                        if (((TypeFaceTextView) ViewFinder.findChildView(2131364158, rootView)) != null) {
                            id = 2131364162;
                            if (((TypeFaceTextView) ViewFinder.findChildView(2131364162, rootView)) != null) {
                                // This line is reached only when all six lookups return non-null.
                                return new ItemSettingGuideViewBinding(constraintLayout);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decoded prefix joined to the resource name of the first missing
        // child.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static ItemSettingGuideViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSettingGuideViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the returned view is the item root; it is added to
        // parent only when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(2131558816, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
