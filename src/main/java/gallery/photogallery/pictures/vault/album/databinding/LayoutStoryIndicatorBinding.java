/*
 * Binds the layout_story_indicator layout, whose root is a CardView holding a single ImageView.
 * Bind finds that ImageView by id and throws with its resource name when it is absent. Both
 * inflate overloads inflate the layout and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutStoryIndicatorBinding implements ViewBinding {
    /**
     * Bind casts the root to CardView only after the ImageView is found, so a root of the wrong
     * type fails with ClassCastException.
     */
    public final CardView rootView;

    public final ImageView imageView;

    public LayoutStoryIndicatorBinding(CardView rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    /**
     * Uses a single lookup, so unlike the chained bindings no missingId variable is needed. The
     * failure always reports this one id.
     */
    public static LayoutStoryIndicatorBinding bind(View view) {
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131363820, view);
        if (imageView != null) {
            return new LayoutStoryIndicatorBinding((CardView) view, imageView);
        }
        // The id is resolved to its resource name through the view's Resources, which requires
        // view to be non-null.
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(2131363820));
    }

    public static LayoutStoryIndicatorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutStoryIndicatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.layout_story_indicator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
