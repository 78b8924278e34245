/*
 * Styles tab titles on select and unselect, and moves the pager only when a tab is chosen outside
 * pager or swipe sync. Each user selection or reselection restarts the auto-scroll timer at 2000
 * ms.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import gallery.photogallery.pictures.vault.album.R

class TabSelectionListener(val helper: AdjustPartGuideHelper) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.tabTitle)
            ?.let { with(AdjustPartGuideHelper) { it.applySelectedStyle() } }

        val logicalIndex = tab.position

        if (!helper.wasShown) {
            val currentLogicalIndex = helper.wrapIndex(helper.currentPage)

            // The pager moves by the difference in logical index; for example, if currentPage
            // wraps to 2 and tab 4 is chosen, currentPage grows by 2.
            val logicalDiff = logicalIndex - currentLogicalIndex
            helper.currentPage += logicalDiff

            // false jumps straight to the page without smooth scrolling.
            helper.binding.viewPager.setCurrentItem(helper.currentPage, false)

            // Any pending auto-scroll is cancelled and rescheduled 2000 ms from now.
            helper.autoScrollEnabled = false
            helper.handler.removeCallbacks(helper.autoScrollTask)
            if (!helper.autoScrollEnabled) {
                helper.autoScrollEnabled = true
                helper.handler.postDelayed(helper.autoScrollTask, 2000)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tabTitle)
            ?.let { with(AdjustPartGuideHelper) { it.applyUnselectedStyle() } }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Reselecting a tab does not move the pager; it only delays the next auto-scroll by 2000
        // ms.
        helper.autoScrollEnabled = false
        helper.handler.removeCallbacks(helper.autoScrollTask)
        if (!helper.autoScrollEnabled) {
            helper.autoScrollEnabled = true
            helper.handler.postDelayed(helper.autoScrollTask, 2000)
        }
    }
}
