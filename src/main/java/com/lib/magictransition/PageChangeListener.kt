/*
 * Reattaches the transition's layout listener whenever a page is selected and again once scrolling
 * goes idle.
 */
package com.lib.magictransition

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(private val transition: ViewPager2MagicTransition) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // 滚动停止后再设置当前的 MagicFrameLayout
            transition.attachLayoutListener(transition.viewPager?.currentItem ?: 0)
        }
    }

    override fun onPageSelected(position: Int) {
        transition.attachLayoutListener(position)
    }
}
