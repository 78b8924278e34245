/*
 * Relays each ViewPager2 page selection to the preview activity: its check badge is refreshed
 * first, then the position is stored as current.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(val activity: StoryManagePreviewActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.updateCheckBadge(position)
        activity.currentPosition = position
    }
}
