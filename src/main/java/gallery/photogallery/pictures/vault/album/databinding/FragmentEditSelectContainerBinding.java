/*
 * Binds the edit-select container layout: a FrameLayout root that holds a FastStickView and a
 * ViewPager2. bind looks up the two children in order and throws, naming the first one missing.
 * The inflate overloads create the layout and hand it to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

public final class FragmentEditSelectContainerBinding implements ViewBinding {
    public final FastStickView fastStick;

    public final FrameLayout root;

    public final ViewPager2 viewPager;

    public FragmentEditSelectContainerBinding(FrameLayout root,
            FastStickView fastStick, ViewPager2 viewPager) {

        this.fastStick = fastStick;
        this.root = root;
        this.viewPager = viewPager;
    }

    
    /**
     * viewId is updated just before each lookup. So if fastStick is found but viewPager is not,
     * the message names viewPager's id, not fastStick's.
     */
    public static FragmentEditSelectContainerBinding bind(View view)
     {
        String resourceName;

        int viewId = 2131363855;
        FastStickView fastStick;
        fastStick = (FastStickView) ViewFinder.find(2131363855, view);

        if ((fastStick) != null) {
        viewId = 2131364363;
        ViewPager2 viewPager;
        viewPager = (ViewPager2) ViewFinder.find(2131364363, view);

        if ((viewPager) != null) {
        // The bound view is cast to FrameLayout, so any other root type raises ClassCastException.
        return new FragmentEditSelectContainerBinding(((FrameLayout) (view)), fastStick, viewPager);
        }
        }
        resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException(CommonHelper.decodeString("","").concat(resourceName));
    }

    
    public static FragmentEditSelectContainerBinding inflate(LayoutInflater inflater)
     {

        return inflate(inflater, null, false);
    }

    
    @Override
    public final View getRoot() {
        // Returns the same object that bind received as its view.
        return root;
    }

    
    public static FragmentEditSelectContainerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
     {

        View inflated;

        // parent is used only for layout params. When attachToParent is set the view is added by
        // hand, and a null parent with true fails at addView.
        inflated = inflater.inflate(2131558731, parent, false);
        if (attachToParent) {
        parent.addView(inflated);
        }
        return bind(inflated);

    }

    
}
