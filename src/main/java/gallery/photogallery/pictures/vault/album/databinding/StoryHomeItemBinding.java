/*
 * Binds a FrameLayout root that contains a RecyclerView. bind requires the RecyclerView and stores
 * it, and keeps the root under both rootView and container. inflate loads the layout and may
 * attach it to a parent before binding.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class StoryHomeItemBinding implements ViewBinding {
    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final FrameLayout rootView;

    public StoryHomeItemBinding(FrameLayout frameLayout, FrameLayout frameLayout2, RecyclerView recyclerView2) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
        this.recyclerView = recyclerView2;
    }

    public static StoryHomeItemBinding bind(View view) {
        // The root is cast before the lookup. A root that is not a FrameLayout throws
        // ClassCastException even when the RecyclerView is present.
        FrameLayout frameLayout = (FrameLayout) view;
        RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findView(2131363424, view);
        if (recyclerView2 != null) {
            // The same FrameLayout is passed twice, so container is always the root when built
            // through bind.
            return new StoryHomeItemBinding(frameLayout, frameLayout, recyclerView2);
        }
        String resourceName = view.getResources().getResourceName(2131363424);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static StoryHomeItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * When z is true, viewGroup must be non-null. The view is added before bind looks for the
     * RecyclerView.
     */
    public static StoryHomeItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131559008, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
