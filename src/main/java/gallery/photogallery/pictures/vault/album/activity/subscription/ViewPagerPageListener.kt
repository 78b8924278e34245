/*
 * Feeds ViewPager2 events into a SubscriptionIndicatorController: scroll-state changes set its
 * isUserScrolling flag, and each page selection redraws its dots.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import androidx.viewpager2.widget.ViewPager2

internal class ViewPagerPageListener(private val controller: SubscriptionIndicatorController) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            // SETTLING counts as scrolling too, so the flag stays true until the page comes to
            // rest.
            ViewPager2.SCROLL_STATE_IDLE -> controller.isUserScrolling = false
            ViewPager2.SCROLL_STATE_DRAGGING, ViewPager2.SCROLL_STATE_SETTLING -> controller.isUserScrolling =
                true
        }
    }

    override fun onPageSelected(position: Int) {
        with(controller) {
            indicatorAdapter.value
            // The banner repeats its 3 pages
            val actualPosition = position % 3
            // updateIndicators takes the value modulo 3 again, which leaves anything already in
            // 0..2 unchanged.
            updateIndicators(actualPosition)
        }
    }
}
