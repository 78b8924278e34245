/*
 * Binds a layout whose root is a CardView. It requires one AppCompatImageView inside, which it
 * checks but does not keep. Only the root is stored and returned by getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class StoryPhotoAddBinding implements ViewBinding {
    public final CardView rootView;

    public StoryPhotoAddBinding(CardView cardView) {
        this.rootView = cardView;
    }

    public static StoryPhotoAddBinding bind(View view) {
        // The cast runs before the lookup. A root that is not a CardView throws ClassCastException
        // even if the image exists.
        CardView cardView = (CardView) view;
        if (((AppCompatImageView) ViewFinder.findView(2131363721, view)) != null) {
            return new StoryPhotoAddBinding(cardView);
        }
        String resourceName = view.getResources().getResourceName(2131363721);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static StoryPhotoAddBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * When z is true, viewGroup must be non-null. The view is added before bind checks for the
     * image.
     */
    public static StoryPhotoAddBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131559010, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
