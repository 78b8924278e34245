/*
 * Binds the fragment_collage_select_file layout, a FrameLayout root, to its fields. bind requires
 * four children in order (empty_home, layout_container, loading_view and m_recycler_view) and
 * throws on the first one missing. The empty_home child is bound in turn through
 * ListEmptyMainBinding.bind, and that nested binding is stored as emptyHome.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentCollageSelectFileBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * Nested binding for the included empty_home view, built inside bind before the remaining
     * lookups run.
     */
    public final ListEmptyMainBinding emptyHome;

    public final FrameLayout layoutContainer;

    public final MyRecyclerView mRecyclerView;

    public FragmentCollageSelectFileBinding(FrameLayout frameLayout, ListEmptyMainBinding listEmptyMainBinding, FrameLayout frameLayout2, MyRecyclerView myRecyclerView) {
        // rootView and layoutContainer are separate FrameLayouts: the first is the inflated root,
        // the second the layout_container child.
        rootView = frameLayout;
        emptyHome = listEmptyMainBinding;
        layoutContainer = frameLayout2;
        mRecyclerView = myRecyclerView;
    }

    public static FragmentCollageSelectFileBinding bind(View view) {
        String s;
        int i = R.id.empty_home;
        // i starts at R.id.empty_home, so a layout missing that include reports it before any
        // other id is checked.
        View view2 = ViewFinder.findChildViewById(R.id.empty_home, view);
        if (view2 != null) {
            // ListEmptyMainBinding.bind runs on the found child before layout_container is
            // checked, so anything that call throws surfaces ahead of a missing layout_container.
            ListEmptyMainBinding bind = ListEmptyMainBinding.bind(view2);
            i = R.id.layout_container;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.layout_container, view);
            if (frameLayout != null) {
                i = R.id.loading_view;
                View view3 = ViewFinder.findChildViewById(R.id.loading_view, view);
                if (view3 != null) {
                    LayoutLoadingViewBinding.bind(view3);
                    i = R.id.m_recycler_view;
                    MyRecyclerView myRecyclerView = (MyRecyclerView) ViewFinder.findChildViewById(R.id.m_recycler_view, view);
                    if (myRecyclerView != null) {

                        return new FragmentCollageSelectFileBinding((FrameLayout) view, bind, frameLayout, myRecyclerView);
                    }
                }
            }
        }
        // The message joins the CommonHelper.resolveText prefix with the resource name of the id
        // still held in i.
        s = CommonHelper.resolveText("", "");
        throw new NullPointerException(s.concat(view.getResources().getResourceName(i)));
    }

    public static FragmentCollageSelectFileBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentCollageSelectFileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is only used for layout parameters during inflation; z true then adds the
        // view to viewGroup, which must not be null in that case.
        View inflate = layoutInflater.inflate(R.layout.fragment_collage_select_file, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
