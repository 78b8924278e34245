/*
 * Binds layout_edit_fit, a CoordinatorLayout root holding a content ConstraintLayout, an included
 * bottom panel, a Material TabLayout and a ViewPager2. The bottom panel is wrapped by
 * EditorPanelBottomBinding. Both inflate methods delegate to bind, which looks the children up in
 * a fixed order. It builds the binding only when all four are found, and a missing one throws
 * NullPointerException whose message ends with that id's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.google.android.material.tabs.TabLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutEditFitBinding implements ViewBinding {

    public final CoordinatorLayout rootView;

    public final ConstraintLayout contentLayout;
    /**
     * This holds the nested binding for the panel_bottom include rather than the raw view.
     */
    public final EditorPanelBottomBinding panelBottom;
    /**
     * This is found under id tab_layout, and viewPager under view_pager; the field names and the
     * ids are spelled differently.
     */
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public LayoutEditFitBinding(
            CoordinatorLayout rootView,
            ConstraintLayout contentLayout,
            EditorPanelBottomBinding panelBottom,
            TabLayout tabLayout,
            ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.panelBottom = panelBottom;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static LayoutEditFitBinding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true needs a non-null viewGroup, since the inflated root is added to it after
     * inflation.
     */
    public static LayoutEditFitBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_edit_fit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The lookup order is contentLayout, panel_bottom, tab_layout, view_pager. For example, if
     * both tab_layout and view_pager are absent, the message names tab_layout, because the nesting
     * stops at the first null.
     */
    public static LayoutEditFitBinding bind(View view) {
        ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.contentLayout, view);
        if (contentLayout != null) {
            View panelBottom = ViewFinder.findChildViewById(R.id.panel_bottom, view);
            if (panelBottom != null) {
                // The nested bind runs as soon as panel_bottom is found, before tab_layout and
                // view_pager are checked, so any exception it throws comes first.
                EditorPanelBottomBinding bind = EditorPanelBottomBinding.bind(panelBottom);
                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(R.id.tab_layout, view);
                if (tabLayout != null) {
                    ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(R.id.view_pager, view);
                    if (viewPager2 != null) {
                        // The root cast to CoordinatorLayout happens last, only after all four
                        // children are found.
                        return new LayoutEditFitBinding((CoordinatorLayout) view, contentLayout, bind, tabLayout, viewPager2);
                    } else {
                        throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                                view.getResources().getResourceName(R.id.view_pager)
                        ));
                    }
                } else {
                    throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                            view.getResources().getResourceName(R.id.tab_layout)
                    ));
                }
            } else {
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                        view.getResources().getResourceName(R.id.panel_bottom)
                ));
            }
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                    view.getResources().getResourceName(R.id.contentLayout)
            ));
        }
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
