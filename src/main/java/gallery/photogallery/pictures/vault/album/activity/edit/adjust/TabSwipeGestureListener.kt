/*
 * Turns horizontal flings into one-page pager moves and syncs the tab strip, marking the tab
 * selection as pager-driven through wasShown.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.view.GestureDetector
import android.view.MotionEvent

class TabSwipeGestureListener(val helper: AdjustPartGuideHelper) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
    ): Boolean {
        // Without a start event the distance cannot be measured, so the fling is not consumed.
        if (e1 == null) return false

        val dx = e2.x - e1.x
        val dy = e2.y - e1.y

        // Swipe ngang mới xử lý
        if (kotlin.math.abs(dx) > kotlin.math.abs(dy)
            && kotlin.math.abs(dx) > 100f
        ) {
            // Only flings more horizontal than vertical and longer than 100 px reach here; for
            // example, dx -150 with dy 40 moves to the next page.
            if (dx > 0f) {
                // Vuốt phải → chuyển về bên trái
                helper.currentPage--
                helper.binding.viewPager.setCurrentItem(helper.currentPage, false)
                // currentPage can fall below zero or grow without limit; wrapIndex converts it to
                // the tab index.
                val logicalIndex = helper.wrapIndex(helper.currentPage)
                helper.wasShown = true
                helper.binding.tabLayout.getTabAt(logicalIndex)?.select()
                helper.wasShown = false
            } else {
                // Vuốt trái→ chuyển về bên phải
                helper.currentPage++
                helper.binding.viewPager.setCurrentItem(helper.currentPage, false)
                val logicalIndex = helper.wrapIndex(helper.currentPage)
                helper.wasShown = true
                helper.binding.tabLayout.getTabAt(logicalIndex)?.select()
                helper.wasShown = false
            }
            // Handled flings are consumed; the rest fall through unconsumed.
            return true
        }
        return false
    }
}
