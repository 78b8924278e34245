/*
 * Binds the layout_swipeable_image_grid layout. Its root FrameLayout acts both as the root and as
 * the container, and it holds a ViewPager2. Bind finds the pager by id and throws with that id's
 * resource name when it is missing. Both inflate overloads inflate the layout and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutSwipeableImageGridBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the root for both parameters.
     */
    public final FrameLayout container;

    public final ViewPager2 viewPager;

    public LayoutSwipeableImageGridBinding(FrameLayout rootView, FrameLayout container, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.container = container;
        this.viewPager = viewPager;
    }

    public static LayoutSwipeableImageGridBinding bind(View view) {
        // The root is cast before the pager lookup, so a non-FrameLayout root fails with
        // ClassCastException even if the pager exists.
        FrameLayout frameLayout = (FrameLayout) view;
        ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(2131364326, view);
        if (viewPager2 != null) {
            return new LayoutSwipeableImageGridBinding(frameLayout, frameLayout, viewPager2);
        }
        // Only one id can fail here, so the message always names the ViewPager2's resource.
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(2131364326));
    }

    public static LayoutSwipeableImageGridBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutSwipeableImageGridBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater gets the parent only for layout params and returns the inflated root. A
        // true attachToParent with a null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.layout_swipeable_image_grid, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
