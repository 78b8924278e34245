/*
 * Binds the fragment_collage layout, a NestedScrollView root holding two RecyclerViews, to final
 * view fields. Both inflate overloads end in bind, and bind can also be called on an already
 * inflated view; it builds the binding only when both children are found.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentCollageBinding implements ViewBinding {
    public final NestedScrollView rootView;

    public final RecyclerView ratioRecyclerView;

    public final RecyclerView subRecyclerView;

    public FragmentCollageBinding(NestedScrollView nestedScrollView, RecyclerView recyclerView, RecyclerView recyclerView2) {
        rootView = nestedScrollView;
        ratioRecyclerView = recyclerView;
        subRecyclerView = recyclerView2;
    }

    public static FragmentCollageBinding bind(View view) {
        String s;
        // i always holds the id under check, so the exception names the first missing view; if
        // ratio_recycler_view is found but sub_recycler_view is not, i is R.id.sub_recycler_view.
        int i = R.id.ratio_recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.ratio_recycler_view, view);
        if (recyclerView != null) {
            i = R.id.sub_recycler_view;
            RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findChildViewById(R.id.sub_recycler_view, view);
            if (recyclerView2 != null) {

                // The root is cast to NestedScrollView, so a layout with any other root type fails
                // here with a ClassCastException.
                return new FragmentCollageBinding((NestedScrollView) view, recyclerView, recyclerView2);
            }
        }
        s = CommonHelper.resolveText("", "");
        throw new NullPointerException(s.concat(view.getResources().getResourceName(i)));
    }

    public static FragmentCollageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentCollageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout is inflated with attachToRoot false, so viewGroup only supplies layout
        // parameters; when z is true the view is added by hand, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_collage, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
