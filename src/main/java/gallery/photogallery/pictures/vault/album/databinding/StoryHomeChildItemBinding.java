/*
 * Binds a FrameLayout that holds two nested cells and exposes a binding for each. One is built by
 * StoryHomeChildGridItemBinding.bind and the other by StoryHomeChildListItemBinding.bind, so both
 * cells exist together in one inflated view. bind finds each child by id and delegates to that
 * class's bind, which runs its own checks. Each nested binding is stored under two field names,
 * and the root also serves as container.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class StoryHomeChildItemBinding implements ViewBinding {
    public final FrameLayout container;
    public final StoryHomeChildGridItemBinding gridItem;
    public final StoryHomeChildListItemBinding listItem;
    public final FrameLayout rootView;
    /** The half-width card (grid item) and the full-width card (list item). */
    public final StoryHomeChildGridItemBinding smallLayout;
    public final StoryHomeChildListItemBinding largeLayout;

    /**
     * The fourth argument fills container. bind passes the root for it, so container and rootView
     * are the same FrameLayout.
     */
    public StoryHomeChildItemBinding(FrameLayout frameLayout, StoryHomeChildGridItemBinding storyHomeChildGridItemBinding, StoryHomeChildListItemBinding storyHomeChildListItemBinding, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.gridItem = storyHomeChildGridItemBinding;
        this.listItem = storyHomeChildListItemBinding;
        this.container = frameLayout2;
        this.smallLayout = storyHomeChildGridItemBinding;
        this.largeLayout = storyHomeChildListItemBinding;
    }

    public static StoryHomeChildItemBinding bind(View view) {
        View findView = ViewFinder.findView(2131362611, view);
        if (findView != null) {
            // The nested bind runs before the second child is looked up. If the first child lacks
            // any required view, that exception propagates and the second child is never examined.
            StoryHomeChildGridItemBinding bind = StoryHomeChildGridItemBinding.bind(findView);
            View findView2 = ViewFinder.findView(2131363012, view);
            if (findView2 != null) {
                StoryHomeChildListItemBinding bind2 = StoryHomeChildListItemBinding.bind(findView2);
                // The root is cast only after both children are found and bound. A root that is
                // not a FrameLayout fails last.
                FrameLayout frameLayout = (FrameLayout) view;
                return new StoryHomeChildItemBinding(frameLayout, bind, bind2, frameLayout);
            }
            String resourceName = view.getResources().getResourceName(2131363012);
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(2131362611);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static StoryHomeChildItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * When z is true, viewGroup must be non-null. The view is attached even if the nested bind
     * calls then throw.
     */
    public static StoryHomeChildItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131559006, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
