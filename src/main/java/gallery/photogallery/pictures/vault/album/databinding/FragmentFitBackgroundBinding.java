/*
 * Binds the fit-background layout: a ConstraintLayout root holding a TabLayout and a ViewPager2.
 * bind finds the tab layout first and the pager second, and throws with the resource name of
 * whichever view is missing. inflate goes through bind as well.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.google.android.material.tabs.TabLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentFitBackgroundBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public FragmentFitBackgroundBinding(ConstraintLayout rootView, TabLayout tabLayout,
            ViewPager2 viewPager) {

        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    
    /**
     * If tabLayout is found but viewPager is not, viewId already holds the pager's id, so the
     * message names the pager.
     */
    public static FragmentFitBackgroundBinding bind(View view)
     {
        String resourceName;

        int viewId = 2131363759;
        TabLayout tabLayout;
        tabLayout = (TabLayout) ViewFinder.find(2131363759, view);

        if ((tabLayout) != null) {
        viewId = 2131364326;
        ViewPager2 viewPager;
        viewPager = (ViewPager2) ViewFinder.find(2131364326, view);

        if ((viewPager) != null) {
        // The cast throws ClassCastException if view is not a ConstraintLayout.
        return new FragmentFitBackgroundBinding(((ConstraintLayout) (view)), tabLayout, viewPager);
        }
        }
        resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException(CommonHelper.decodeString("","").concat(resourceName));
    }

    
    public static FragmentFitBackgroundBinding inflate(LayoutInflater inflater)
     {

        return inflate(inflater, null, false);
    }

    
    @Override
    public final View getRoot() {
        // rootView is the view handed to bind, so for an inflated binding it is the layout's top
        // view.
        return rootView;
    }

    
    public static FragmentFitBackgroundBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent)
     {

        View inflated;

        // parent only supplies layout params here. The view is attached below when requested, and
        // a null parent with true fails at addView.
        inflated = inflater.inflate(2131558736, parent, false);
        if (attachToParent) {
        parent.addView(inflated);
        }
        return bind(inflated);

    }

    
}
