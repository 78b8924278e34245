package com.ga.editor.basecommon.widget.viewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page listener under the short names its implementers use: a is the scroll (offset,
 * position, offset in pixels), b the scroll-state change and c the page selection.
 */
public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
    void a(float positionOffset, int position, int positionOffsetPixels);

    void b(int state);

    void c(int position);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(positionOffset, position, positionOffsetPixels);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }

    @Override
    default void onPageSelected(int position) {
        c(position);
    }
}
