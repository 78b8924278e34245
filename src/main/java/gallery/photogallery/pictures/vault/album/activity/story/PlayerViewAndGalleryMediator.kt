package gallery.photogallery.pictures.vault.album.activity.story

import app.dispatch8.CallbackWrapper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.y_2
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
    var itemChangedListener: DispatchingCallback? = null
    var currentItem: PlayPeriod? = null
    var isPendingResume = false
    val snapHelper: y_2 = y_2()
    var snapPosition = 0
    var savedPosition = 0
    var isSettling = false

    init {
        this.galleryView.setOnTouchDown(LockerTaskRunner(this, 2))
        this.galleryView.setOnTouchUp(CallbackWrapper(this, 26))
        val pageChangeCallback = PageChangeCallback(this)
        this.galleryView.o(GalleryScrollListener(this))
        this.galleryView.setOnItemClicked(DispatchingCallback(this, 25))
        scope.launch(block = PlayerViewAndGalleryMediator6(this, null))
        this.playerView.getViewPager2().c(pageChangeCallback)
    }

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
                if (scrollLocked && !mediator.isPendingResume) {
                    storyPlayer.seekVideo(startTimeMs)
                    mediator.playerView.setCurrentMedia(playPeriod.index)
                } else if (scrollLocked || !mediator.isPendingResume) {
                    if (!mediator.isPendingResume && !scrollLocked) {
                        cardGalleryView.z0(position)
                    }
                } else {
                    storyPlayer.seekVideo(startTimeMs)
                    cardGalleryView.z0(position)
                }
            }
        }
    }
}
