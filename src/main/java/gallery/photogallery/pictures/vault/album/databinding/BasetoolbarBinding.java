/*
 * Binds a toolbar layout whose root is a FrameLayout. It keeps one image and one title text and
 * tests two other children only for presence. bind walks four lookups in order and reuses the root
 * as container. The constructor copies the image and the title into second fields, so each is
 * reachable under two names. inflate builds the tree from layout 2131558530 before calling bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class BasetoolbarBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final ImageView ivDelete;
    /**
     * Holds the same object as rootView when built through bind, since bind passes the root for
     * both.
     */
    public final FrameLayout container;
    public final TypeFaceTextView tvTitle;
    /** The navigation icon and the title, under the names BaseBackActivity uses. */
    public final ImageView icon;
    public final TypeFaceTextView titleView;

    public BasetoolbarBinding(FrameLayout rootView, FrameLayout container, ImageView ivDelete,
                              TypeFaceTextView tvTitle) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.container = container;
        this.tvTitle = tvTitle;
        // These are plain aliases and no view is looked up here, so icon is null exactly when
        // ivDelete is, and titleView exactly when tvTitle is.
        this.icon = ivDelete;
        this.titleView = tvTitle;
    }

    public static BasetoolbarBinding bind(View rootView) {
        // Every required child must exist; otherwise the missing id is reported.
        int viewId = 2131362878;
        ImageView ivDelete = (ImageView) ViewFinder.findView(2131362878, rootView);
        if (ivDelete != null) {
            viewId = 2131362926;
            // This image and the TextView tested after the title must both exist for binding to
            // succeed, but neither is passed to the constructor.
            if ((ImageView) ViewFinder.findView(2131362926, rootView) != null) {
                // The cast runs only after both images are found, so a root that is not a
                // FrameLayout fails with ClassCastException only once those two checks pass.
                FrameLayout container = (FrameLayout) rootView;
                viewId = 2131363862;
                TypeFaceTextView tvTitle = (TypeFaceTextView) ViewFinder.findView(2131363862, rootView);
                if (tvTitle != null) {
                    viewId = 2131364129;
                    if ((TextView) ViewFinder.findView(2131364129, rootView) != null) {
                        // The root is passed twice, filling both rootView and container.
                        return new BasetoolbarBinding(container, container, ivDelete, tvTitle);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static BasetoolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static BasetoolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The parent here only shapes the root's layout params. Attaching happens through addView
        // when requested, and needs a non-null parent.
        View root = inflater.inflate(2131558530, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
