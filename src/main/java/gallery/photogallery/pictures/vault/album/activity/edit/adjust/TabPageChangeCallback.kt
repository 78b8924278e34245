/*
 * Keeps the tab strip in step with the pager: each page change records the raw page, selects the
 * tab at its wrapped index and posts ScrollOffsetTask.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import androidx.viewpager2.widget.ViewPager2
import app.click.ScrollOffsetTask

class TabPageChangeCallback(val helper: AdjustPartGuideHelper) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        helper.currentPage = position
        val logicalIndex = helper.wrapIndex(position)

        // wasShown marks the selection as pager-driven, so TabSelectionListener does not move the
        // pager back.
        helper.wasShown = true
        helper.binding.tabLayout.getTabAt(logicalIndex)?.select()
        helper.wasShown = false

        helper.binding.viewPager.post(
            ScrollOffsetTask(
                logicalIndex, 2, helper
            )
        )
    }

}
