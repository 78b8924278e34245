/*
 * Binds a LinearLayout-rooted layout that pairs an IMGTabLayout with a ViewPager2 and exposes both
 * as fields. bind looks up the tab layout first and the pager second, and throws, naming whichever
 * one is absent. The inflate overloads create the layout and route it through bind.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutTextEditBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final IMGTabLayout tabLayout;
    public final ViewPager2 viewPager;

    public LayoutTextEditBottomSheetBinding(LinearLayout root, IMGTabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static LayoutTextEditBottomSheetBinding bind(View view) {
        int id = 2131363765;
        // The cast requires this id to be an IMGTabLayout or a subclass; any other view class
        // throws ClassCastException instead of the missing-view message.
        IMGTabLayout tabLayout = (IMGTabLayout)ViewFinder.findChildViewById(2131363765, view);
        if(tabLayout != null) {
            id = 2131364363;
            ViewPager2 viewPager = (ViewPager2)ViewFinder.findChildViewById(2131364363, view);
            if(viewPager != null) {
                return new LayoutTextEditBottomSheetBinding(((LinearLayout)view), tabLayout, viewPager);
            }
        }

        // id is the tab layout's value if the first lookup failed, otherwise the pager's.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutTextEditBottomSheetBinding inflate(LayoutInflater inflater) {
        return LayoutTextEditBottomSheetBinding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutTextEditBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the LinearLayout cast in bind receives the layout's own
        // root.
        View view = inflater.inflate(2131558864, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LayoutTextEditBottomSheetBinding.bind(view);
    }
}
