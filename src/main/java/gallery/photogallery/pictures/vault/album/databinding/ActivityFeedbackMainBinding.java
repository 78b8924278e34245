/*
 * Wraps the feedback layout's root FrameLayout. bind first confirms that a FeedbackView with a
 * fixed id is present, and throws a NullPointerException naming that id if it isn't.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.FeedbackView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityFeedbackMainBinding implements ViewBinding {
    public final FrameLayout a;

    public ActivityFeedbackMainBinding(FrameLayout a) {
        this.a = a;
    }
    
    @Override
    public final View getRoot() {
        return a;
    }
    
    public static ActivityFeedbackMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflates unattached and adds the root manually, so bind sees the layout root; attaching
     * requires a non-null parent.
     */
    public static ActivityFeedbackMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558451, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * bind succeeds only if the lookup returns a FeedbackView. The binding keeps just the root,
     * cast to FrameLayout, which throws ClassCastException for any other root type.
     */
    public static ActivityFeedbackMainBinding bind(View rootView) {
        int id;
        
        id = 2131362486;
        FeedbackView tvClose = (FeedbackView) ViewFinder.findChildViewById(id, rootView);
        if (tvClose != null) {
            return new ActivityFeedbackMainBinding((FrameLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
