/*
 * Tracks user swipes on the story's ViewPager2. A real drag, as opposed to a fake drag, marks the
 * view as seeking. When scrolling settles, the page the user landed on becomes the current period.
 * Both states reset the page transformer to FlatPageTransformer.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import androidx.viewpager2.widget.ViewPager2

class PageScrollStateListener(val storyPlayerView: StoryPlayerView) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                if (!storyPlayerView.viewPager2.isFakeDragging) {
                    storyPlayerView.seeking = true
                    storyPlayerView.viewPager2.setPageTransformer(FlatPageTransformer())
                }

            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                // Only a user drag sets seeking, so pages moved by fake drags leave currentPeriod
                // alone. getOrNull gives null when there is no timeline or the item index is past
                // the last period.
                if (storyPlayerView.seeking) storyPlayerView.let {
                    val toMutableList = it.playTimeLine?.periods?.toMutableList()
                    it.currentPeriod =
                        toMutableList?.getOrNull(it.viewPager2.currentItem)
                    it.seeking = false
                }
                storyPlayerView.viewPager2.setPageTransformer(FlatPageTransformer())
            }
        }
    }
}
