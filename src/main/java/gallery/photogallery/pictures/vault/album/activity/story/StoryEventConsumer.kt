/*
 * Applies player states to StoryPlayerActivity: status notifications, playing a story, play state,
 * swapped music or images, story refreshes and new timelines. A refresh writes the story into the
 * owner and its bean, syncs the story list and broadcasts the bean on LiveEventBus, then finishes
 * or reloads. A new timeline binds the player view, sizes the progress bar, sets progress and end
 * listeners, and builds the mediator that links the player view with the gallery scroll.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.MvpMarker
import app.dispatch2.DispatchingCallback
import app.query.QueryDispatcher
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeCommandRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.notification.StoryNotificationManager

class StoryEventConsumer(
    private val owner: StoryPlayerActivity,
) {
    fun handle(uiState: MvpMarker) {
        when (uiState) {
            is PlayerState.StoryStatusUpdateOver -> {
                // The if has no braces, so it guards only the notification call below it.
                if (owner.fromSource == CommonHelper.decodeString("", ""))
                StoryNotificationManager.onStoryStatusUpdated(CommonHelper.decodeString("", ""))
            }
            is PlayerState.PlayStory -> {
                owner.updateStoryData(uiState.storyDb)
                owner.initPlayback()
            }
            is PlayerState.StoryPlayState -> {
                val uiState = uiState
                owner.apply {
                    StoryPlayerActivity.imageStoryBeanKey
                    applyPlayState(uiState)
                }
            }
            is PlayerState.PlayDataChangeState -> {
                // A music change passes only the new path; otherwise the images, as a fresh
                // mutable list, and the cover are replaced and scroll binding is redone.
                if (uiState.isChangeMusic) {
                    owner.updateStoryContent(musicPath = uiState.musicPath)
                } else {
                    owner.updateStoryContent(
                        bitmapList = uiState.playList.toMutableList(),
                        coverBitmap = uiState.cover,
                        needRebindScroll = true
                    )
                }
            }
            is PlayerState.RefreshStoryPlayer -> {
                // With no story and a matching source, the runnable is queued on the player view
                // and everything after is skipped: no bus post, finish or retry.
                if (uiState.story == null && owner.fromSource == CommonHelper.decodeString("", "")){
                    owner.viewBinding.storyPlayerView.post(
                        ArrangeCommandRunnable(owner, 10)
                    )
                    return
                }
                owner.apply {
                    imageStory = uiState.story
                    imageStoryBean?.imageStory = imageStory
                    syncStoryList()
                }
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(owner.imageStoryBean)
                // isFinish wins over isNeedRetryPlay; the bus post above happens either way.
                if (uiState.isFinish) {
                    owner.finish()
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                } else if (uiState.isNeedRetryPlay) {
                    owner.loadStory(uiState.story)
                }
            }
            is PlayerState.NewTimeLineState -> {
                owner.apply {
                    val uiState = uiState
                    viewBinding.storyPlayerView.bindPlayer(
                        uiState.playTimeLine,
                        uiState.storyPlayer
                    )
                    // Progress max is the timeline length in milliseconds as an Int, so progress
                    // positions use the same unit.
                    viewBinding.controls.progress.max =
                        uiState.playTimeLine.durationMs.toInt()
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                    viewBinding.storyPlayerView.onProgress = FitController(owner)
                    viewBinding.storyPlayerView.onStoryEnd = ShowListenerAdapter(owner, 0)
                    val scroll = viewBinding.controls.galleryView
                    // Player and timeline are stored on the owner and scroll view before the
                    // mediator is built; its item callback is set next, and the card list is shown
                    // last.
                    playerHolder = uiState.storyPlayer
                    scroll.playTimeLine = uiState.playTimeLine
                    playerAdapter = PlayerViewAndGalleryMediator(
                        viewBinding.storyPlayerView,
                        viewBinding.controls.galleryView,
                        uiState.playTimeLine,
                        uiState.storyPlayer,
                        lifecycleScope,
                        storyViewModel,
                        QueryDispatcher(24),
                        FitViewDispatcher(2)
                    ).apply {
                        itemChangedListener = DispatchingCallback(owner, 26)
                    }
                    showCardList(uiState.images)
                }
            }
        }
    }
}
