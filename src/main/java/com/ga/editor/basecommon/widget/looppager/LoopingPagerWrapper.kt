/*
 * Adapts a LoopingViewPager to BaseDotsIndicator.Pager. It reads the count from the pager's
 * adapter, which gives 0 when there is none, and forwards page selections to the indicator's
 * callback.
 */
package com.ga.editor.basecommon.widget.looppager

import androidx.viewpager.widget.ViewPager

/** Lets a dots indicator follow a [LoopingViewPager]. */
class LoopingPagerWrapper(private val pager: LoopingViewPager) : BaseDotsIndicator.Pager {
    override val count: Int get() = pager.adapter?.count ?: 0
    override val currentItem: Int get() = pager.currentItem

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) = pager.setCurrentItem(item, smoothScroll)

    override fun addOnPageChangeListener(onPageSelected: (Int) -> Unit) {
        val listener = onPageSelected
        // A new listener is added on each call, and the wrapper keeps no handle to remove it.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = listener(position)
        })
    }
}
