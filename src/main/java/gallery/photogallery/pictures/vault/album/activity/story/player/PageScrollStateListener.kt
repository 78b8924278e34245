package gallery.photogallery.pictures.vault.album.activity.story.player

import androidx.viewpager2.widget.ViewPager2

class PageScrollStateListener(val storyPlayerView: StoryPlayerView) : ViewPager2.OnPageChangeCallback() {
    override fun a(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                if (!storyPlayerView.getViewPager2().n.b.m) {
                    storyPlayerView.seeking = true
                    storyPlayerView.getViewPager2().setPageTransformer(FlatPageTransformer())
                }

            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                if (storyPlayerView.seeking) storyPlayerView.let {
                    val toMutableList = it.playTimeLine?.periods?.toMutableList()
                    it.currentPeriod =
                        toMutableList?.getOrNull(it.getViewPager2().getCurrentItem())
                    it.seeking = false
                }
                storyPlayerView.getViewPager2().setPageTransformer(FlatPageTransformer())
            }
        }
    }
}
