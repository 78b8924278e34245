package com.lib.magictransition

import androidx.viewpager2.widget.ViewPager2

class PageAlphaListener(private val transition: ViewPager2MagicTransition) : ViewPager2.g_2() {
    /**
     * Turns off the alpha transition for the layout at this position. Nothing happens if no layout
     * is found.
     */
    override fun c(position: Int) {
        transition.findMagicFrameLayout(position)?.setAlphaTransition(false)
    }
}
