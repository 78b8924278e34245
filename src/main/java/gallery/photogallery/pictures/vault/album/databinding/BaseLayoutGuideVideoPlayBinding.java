/*
 * Wraps the inflated guide video layout as a ViewBinding; the layout's root must be a
 * ConstraintLayout. inflate builds the view tree from layout 2131558528, adds it to a parent if
 * asked, and passes it to bind. bind checks six children and only then wraps the root. None of the
 * checked children is kept as a field, so callers reach them only through getRoot. A failed check
 * ends in a NullPointerException whose message ends with the resource name of the first child that
 * was not found.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class BaseLayoutGuideVideoPlayBinding implements ViewBinding {

    /**
     * The only reference the binding holds; it is the same object that bind received, and getRoot
     * returns it.
     */
    public final ConstraintLayout rootView;

    public BaseLayoutGuideVideoPlayBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static BaseLayoutGuideVideoPlayBinding bind(View rootView) {
        // Every required child must exist; otherwise the missing id is reported.
        int viewId = 2131362864;
        // viewId is reassigned just before each lookup, so when a test fails it still holds the id
        // that was not found. Each later lookup runs only inside the previous success.
        if ((AppCompatImageView) ViewFinder.findView(2131362864, rootView) != null) {
            viewId = 2131362866;
            if ((AppCompatImageView) ViewFinder.findView(2131362866, rootView) != null) {
                viewId = 2131362868;
                if ((AppCompatImageView) ViewFinder.findView(2131362868, rootView) != null) {
                    viewId = 2131364037;
                    if ((AppCompatTextView) ViewFinder.findView(2131364037, rootView) != null) {
                        viewId = 2131364038;
                        if ((TypeFaceTextView) ViewFinder.findView(2131364038, rootView) != null) {
                            viewId = 2131364039;
                            if ((AppCompatTextView) ViewFinder.findView(2131364039, rootView) != null) {
                                // Reached only when all six lookups returned non-null; the cast
                                // throws ClassCastException if the root is not a ConstraintLayout.
                                return new BaseLayoutGuideVideoPlayBinding((ConstraintLayout) rootView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into package:type/name text. For example, if only
        // the third image is absent, this is the name for 2131362868.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static BaseLayoutGuideVideoPlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static BaseLayoutGuideVideoPlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing parent with false lets the root take layout params from parent without being
        // added. Adding happens below only when asked, so a true flag with a null parent throws at
        // addView.
        View root = inflater.inflate(2131558528, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
