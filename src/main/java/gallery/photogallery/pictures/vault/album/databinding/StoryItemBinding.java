/*
 * Binds a RelativeLayout root that holds two included children. bind finds each child by id and
 * binds it with DirectoryItemGridBinding.bind and RecentItemListBinding.bind respectively. The
 * resulting nested bindings and the root are stored, and getRoot returns the root. inflate loads
 * the layout, may attach it, and then binds.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class StoryItemBinding implements ViewBinding {
    public final DirectoryItemGridBinding directoryItemGrid;
    public final RelativeLayout rootView;
    public final RecentItemListBinding recentItemList;

    public StoryItemBinding(RelativeLayout relativeLayout, DirectoryItemGridBinding directoryItemGridBinding, RecentItemListBinding recentItemListBinding) {
        this.rootView = relativeLayout;
        this.directoryItemGrid = directoryItemGridBinding;
        this.recentItemList = recentItemListBinding;
    }

    public static StoryItemBinding bind(View view) {
        // Each child's nested bind runs as soon as that child is found. A failure inside the first
        // nested bind therefore propagates before the second id is looked up.
        View findView = ViewFinder.findView(2131362610, view);
        if (findView != null) {
            DirectoryItemGridBinding bind = DirectoryItemGridBinding.bind(findView);
            View findView2 = ViewFinder.findView(2131363010, view);
            if (findView2 != null) {
                RecentItemListBinding bind2 = RecentItemListBinding.bind(findView2);
                // The RelativeLayout cast comes after both children are bound. A wrong root type
                // is reported only once both nested bindings have succeeded.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                return new StoryItemBinding(relativeLayout, bind, bind2);
            }
            String resourceName = view.getResources().getResourceName(2131363010);
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(2131362610);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static StoryItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * When z is true, viewGroup must be non-null. The view is attached before any child check
     * runs.
     */
    public static StoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131559009, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
