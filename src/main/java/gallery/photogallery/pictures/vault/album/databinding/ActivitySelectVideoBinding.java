/*
 * Binds the views of the activity_select_video layout to typed final fields, so callers can reach
 * them without their own lookups. Either inflate overload inflates the layout and hands the result
 * to bind. bind looks up five child ids in a fixed nested order and builds the binding only when
 * every lookup returns non-null. A missing view stops the chain, and the id assigned just before
 * that lookup is turned into a resource name and thrown inside a NullPointerException. getRoot
 * returns the root view that bind cast to ConstraintLayout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

public final class ActivitySelectVideoBinding implements ViewBinding {
    /**
     * Same object as the View passed to bind, cast to ConstraintLayout; getRoot hands it out.
     */
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final ImageView imageView;
    public final FastStickView fastStickView;
    public final ViewPager2 viewPager;

    public ActivitySelectVideoBinding(ConstraintLayout rootView, RecyclerView recyclerView, ImageView imageView, FastStickView fastStickView,
                                      ViewPager2 viewPager) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.fastStickView = fastStickView;
        this.viewPager = viewPager;
    }

    public static ActivitySelectVideoBinding inflate(LayoutInflater inflater) {
        // A null parent means LayoutInflater has no parent to build layout params from, so the
        // root's own layout_ attributes are dropped and the view is attached nowhere.
        return inflate(inflater, null, false);
    }

    public static ActivitySelectVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent, when given, only supplies layout params,
        // and attaching is done by hand below. This way bind always receives the layout's own root
        // rather than the parent that inflate would return if attachToRoot were true.
        View view = inflater.inflate(R.layout.activity_select_video, parent, false);
        // attachToParent true requires a non-null parent, or addView is called on null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivitySelectVideoBinding bind(View rootView) {
        // Assigned before each lookup so that, when a lookup yields null, id still holds that
        // lookup's id for the error message below.
        int id;
        id = 2131362321;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131362321, rootView);
        if (recyclerView != null) {
            id = 2131362961;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362961, rootView);
            if (imageView != null) {
                id = 2131363475;
                // This ConstraintLayout must exist and is cast, but it is not kept in the binding.
                if ((ConstraintLayout) ViewFinder.findChildViewById(2131363475, rootView) != null) {
                    id = 2131363855;
                    FastStickView fastStickView = (FastStickView) ViewFinder.findChildViewById(2131363855, rootView);
                    if (fastStickView != null) {
                        id = 2131364363;
                        ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(2131364363, rootView);
                        if (viewPager != null) {
                            // Reached only when all five lookups succeeded. The cast throws
                            // ClassCastException if the root is not a ConstraintLayout.
                            return new ActivitySelectVideoBinding((ConstraintLayout) rootView, recyclerView, imageView, fastStickView, viewPager);
                        }
                    }
                }
            }
        }
        // Names the first required view that was not found
        String resourceName = rootView.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // know. Otherwise the message is the decodeString result followed by the full resource
        // name of the missing view.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
