/*
 * Advances the guide pager one raw page without smooth scrolling, selects the tab for the wrapped
 * index, and reposts itself after 2000ms; it stops once the helper stops showing or auto-scroll is
 * off.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

class AutoScrollTask(val helper: AdjustPartGuideHelper) : Runnable {
    override fun run() {
        when {
            !helper.isShowing -> return
            helper.autoScrollEnabled -> {
                helper.currentPage++
                val currentItemPosition = helper.currentPage
                helper.binding.viewPager.setCurrentItem(currentItemPosition, false)
                val position = helper.wrapIndex(currentItemPosition)
                helper.binding.tabLayout.getTabAt(position)?.select()
                helper.handler.postDelayed(this, 2000L)
            }
        }
    }
}
