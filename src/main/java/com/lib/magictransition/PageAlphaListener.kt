/*
 * On each page selection, turns off alphaTransition on that page's MagicFrameLayout if one is
 * found.
 */
package com.lib.magictransition

import androidx.viewpager2.widget.ViewPager2

class PageAlphaListener(private val transition: ViewPager2MagicTransition) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        transition.findMagicFrameLayout(position)?.alphaTransition = false
    }
}
