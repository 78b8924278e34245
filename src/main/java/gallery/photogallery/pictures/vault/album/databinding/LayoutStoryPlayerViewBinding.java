/*
 * Binds the layout_story_player_view layout under a FrameLayout root. Bind requires a media3
 * PlayerView child with a known id to exist but keeps only the root, so callers get nothing beyond
 * getRoot. Both inflate overloads inflate the layout and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutStoryPlayerViewBinding implements ViewBinding {
    /**
     * The only field, because the PlayerView is checked but not stored.
     */
    public final FrameLayout rootView;

    public LayoutStoryPlayerViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static LayoutStoryPlayerViewBinding bind(View view) {
        // The PlayerView lookup only confirms presence. The root is cast to FrameLayout after this
        // check succeeds, so a wrong root type raises ClassCastException.
        if (((PlayerView) ViewFinder.findChildViewById(2131363347, view)) != null) {
            return new LayoutStoryPlayerViewBinding((FrameLayout) view);
        }
        // The message ends with the PlayerView's resource name, resolved through the view's
        // Resources.
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(2131363347));
    }

    public static LayoutStoryPlayerViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutStoryPlayerViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing attach false returns the inflated root. When attachToParent is true, viewGroup
        // must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.layout_story_player_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
