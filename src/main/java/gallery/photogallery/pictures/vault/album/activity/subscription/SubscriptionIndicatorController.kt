/*
 * Keeps the dots under the subscription banner in step with its pager: each redraw marks the dot
 * whose index equals the page position modulo 3 and resets every other dot, while
 * ViewPagerPageListener writes isUserScrolling.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import androidx.appcompat.widget.AppCompatImageView
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.adapter.SubscriptionPagerAdapter
import gallery.photogallery.pictures.vault.album.databinding.ActivitySubscriptionBinding

internal class SubscriptionIndicatorController(
    val activity: SubscriptionActivity,
    private val binding: ActivitySubscriptionBinding
) {
    /**
     * True while ViewPagerPageListener sees the pager dragging or settling, false again once it
     * reports idle.
     */
    var isUserScrolling = false
    /**
     * Built only when value is first read, which updateIndicators and the page listener both do
     * before their work.
     */
    val indicatorAdapter = lazy { SubscriptionPagerAdapter(activity) }
    val indicatorViews = ArrayList<AppCompatImageView>()

    fun updateIndicators(position: Int) {
        if (indicatorViews.isEmpty()) return
        indicatorAdapter.value
        // The banner repeats its 3 pages
        val realPosition = position % 3
        // For position 7, realPosition is 1, so the second dot gets bg_plan_select and all others
        // the plain indicator drawable.
        repeat(indicatorViews.size) { index ->
            indicatorViews[index].setImageResource(
                if (index == realPosition)
                    R.drawable.bg_plan_select
                else
                    R.drawable.item_subscription_indicator
            )
        }
    }

}
