/*
 * Keeps the story pager in step with the mediator. Each selected page becomes the current item. A
 * user drag pauses playback and sets a pending resume. Returning to idle resumes playback and
 * resets the page transformer.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.viewpager2.widget.ViewPager2
import gallery.photogallery.pictures.vault.album.activity.story.player.FlatPageTransformer

class PageChangeCallback(private val mediator: PlayerViewAndGalleryMediator) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        PlayerViewAndGalleryMediator.updateCurrentItem(this.mediator, position)
        // isSettling is set when a drag starts and is cleared here, so the settled callback fires
        // at most once per drag, and only when the page changed.
        if (this.mediator.isSettling) {
            this.mediator.isSettling = false
            if (position != this.mediator.savedPosition) {
                this.mediator.onPageSettled.invoke(true)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // State 0 is idle and state 1 is dragging, matching ViewPager2's scroll-state constants.
        if (state == 0) {
            if (this.mediator.isPendingResume) {
                this.mediator.isPendingResume = false
                this.mediator.viewModel.sendAction(ContinueAction())
            }
            this.mediator.playerView.viewPager2.setPageTransformer(FlatPageTransformer())
        } else if (state == 1) {
            // Fake drags are driven from code, so they skip the pause; only a user's drag pauses
            // playback and hides the full mute.
            if (!this.mediator.playerView.viewPager2.isFakeDragging) {
                this.mediator.isPendingResume = true
                this.mediator.isSettling = true
                this.mediator.savedPosition = this.mediator.playerView.viewPager2.getCurrentItem()
                this.mediator.viewModel.sendAction(ForcePlayAction(false, false))
                this.mediator.viewModel.sendAction(HideFullMuteAction())
                return
            }
            this.mediator.isSettling = false
        }
    }
}
