/*
 * On page selection, sets up the open transition at once and the dismiss transition later through
 * a view pager post, then turns off alphaTransition.
 */
package com.lib.magictransition

import androidx.viewpager2.widget.ViewPager2

class PageSelectListener(private val transition: ViewPager2MagicTransition) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        transition.initOpenTransition(position)
        transition.viewPager?.post {
            transition.initDismissTransition(position)
        }
        transition.findMagicFrameLayout(position)?.alphaTransition = false
    }
}
