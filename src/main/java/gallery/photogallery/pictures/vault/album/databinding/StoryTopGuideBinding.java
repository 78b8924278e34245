/*
 * Binds a guide header whose root is a LinearLayout. inflate creates the view tree and bind checks
 * it; one child TextView must exist for binding to succeed, yet only the root is kept.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class StoryTopGuideBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public StoryTopGuideBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static StoryTopGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoryTopGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559014, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoryTopGuideBinding bind(View rootView) {
        // A missing text view raises a NullPointerException whose message ends in that view's
        // resource name. The root is cast to LinearLayout only after this check passes.
        TextView titleTv = (TextView) ViewFinder.find(2131361942, rootView);
        if (titleTv != null) {
            LinearLayout linearLayout = (LinearLayout) rootView;
            return new StoryTopGuideBinding(linearLayout);
        }
        String missingId = rootView.getResources().getResourceName(2131361942);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}
