/*
 * Links the story pager and the card gallery so that each follows the other. Gallery scrolls and
 * pager selections both call updateCurrentItem. That method records the play period at a position
 * and then either seeks the player or scrolls the gallery, depending on the gallery's scroll lock
 * and whether a resume is pending. The pager callback, the gallery's active-state collector and
 * updateCurrentItem all share isPendingResume: starting a hold pauses playback and sets it, and
 * releasing clears it and sends ContinueAction.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import app.dispatch8.CallbackWrapper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.dispatch2.DispatchingCallback
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewDispatcher
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayPeriod
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeline
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView
import kotlinx.coroutines.launch
import app.query.QueryDispatcher

class PlayerViewAndGalleryMediator(
    val playerView: StoryPlayerView,
    val galleryView: CardGalleryView,
    val playerAdapter: PlayTimeline,
    val playbackController: StoryPlayer,
    scope: LifecycleCoroutineScope,
    val viewModel: StoryPlayerViewModel,
    val dispatcher: QueryDispatcher,
    val onPageSettled: FitViewDispatcher
) {
    /**
     * This optional listener receives the new position before currentItem is replaced.
     */
    var itemChangedListener: DispatchingCallback? = null
    /**
     * Holds the last period applied; passing the same period again is ignored, so each seek or
     * scroll runs once per change.
     */
    var currentItem: PlayPeriod? = null
    /**
     * Set when a drag or hold pauses playback and cleared when ContinueAction is sent.
     */
    var isPendingResume = false
    val snapHelper = LinearSnapHelper()
    var snapPosition = 0
    /**
     * Records the pager position at the start of a drag, which is compared on selection to tell
     * whether the page actually changed.
     */
    var savedPosition = 0
    var isSettling = false

    init {
        this.galleryView.onTouchDown = { LockerTaskRunner(this, 2).invoke() }
        this.galleryView.onTouchUp = { CallbackWrapper(this, 26).invoke(it) }
        val pageChangeCallback = PageChangeCallback(this)
        this.galleryView.addOnScrollListener(GalleryScrollListener(this))
        this.galleryView.onItemClicked = { DispatchingCallback(this, 25).invoke(it) }
        // Holding the card gallery pauses the story; letting go resumes it, as dragging the player does
        scope.launch {
            galleryView.active.collect { active ->
                if (active) {
                    isPendingResume = true
                    viewModel.sendAction(ForcePlayAction(false, false))
                } else if (isPendingResume) {
                    isPendingResume = false
                    viewModel.sendAction(ContinueAction())
                }
            }
        }
        this.playerView.viewPager2.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Performs the same lookup as GalleryScrollListener, returning 0 when there is no linear
     * layout manager or no snapped view.
     */
    fun findSnapPosition(): Int {
        val layoutManager = this.galleryView.layoutManager
        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return 0
        val findSnapView = this.snapHelper.findSnapView(
            linearLayoutManager
        ) ?: return 0
        return linearLayoutManager.getPosition(findSnapView).coerceAtLeast(0)
    }

    companion object {
        fun updateCurrentItem(
            mediator: PlayerViewAndGalleryMediator,
            position: Int
        ) {
            // An out-of-range position yields null, so the whole update is skipped.
            val currentItemInfo =
                mediator.playerAdapter.periods.toList().getOrNull(position)
            if (currentItemInfo != null && currentItemInfo != mediator.currentItem) {
                val playPeriod = currentItemInfo
                mediator.itemChangedListener?.invoke(position)
                mediator.currentItem = playPeriod
                val cardGalleryView = mediator.galleryView
                val scrollLocked = cardGalleryView.scrollLocked
                val startTimeMs = playPeriod.startTimeMs
                val storyPlayer = mediator.playbackController
                // A locked gallery with no pending resume means the gallery is leading. The player
                // then seeks to the period's start and the pager shows that period's media. For
                // example, a period starting at 9000 ms seeks to 9000.
                if (scrollLocked && !mediator.isPendingResume) {
                    storyPlayer.seekVideo(startTimeMs)
                    mediator.playerView.setCurrentMedia(playPeriod.index)
                } else if (scrollLocked || !mediator.isPendingResume) {
                    if (!mediator.isPendingResume && !scrollLocked) {
                        cardGalleryView.smoothScrollToPosition(position)
                    }
                } else {
                    // When the gallery is unlocked and a resume is pending, as during a pager
                    // drag, the player seeks and the gallery follows.
                    storyPlayer.seekVideo(startTimeMs)
                    cardGalleryView.smoothScrollToPosition(position)
                }
            }
        }
    }
}
