/*
 * Turns one-off UI events into view changes on StoryPlayerActivity: guide overlays, the loading
 * animation, and timed hiding of the mute button and titles. Hiding is driven by what codes 1 and
 * 2 sent through the owner's handler, matching the codes MessageHandler reacts to. The owner's
 * autoScrollDelay is reset to defaultDelay whenever the mute timer restarts. StartHideMuteAndTitle
 * can swap the owner's story and broadcast its bean before titles and timers are refreshed.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.MviEvent
import analytics.EventTracker
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible

class PlayerEventConsumer(
    private val owner: StoryPlayerActivity,
) {
    fun handle(uiEvent: MviEvent) {
        when (uiEvent) {
            is StoryPlayerState.ShowGuide -> {
                // Index 0 shows the manage guide; any other index shows the share guide and hides
                // the mute button.
                if (uiEvent.index == 0) {
                    owner.viewBinding.manageGuide.guideLayout.setVisible()
                    EventTracker.logMemory(CommonHelper.decodeString("", ""))
                } else {
                    owner.viewBinding.shareGuide.guideLayout.setVisible()
                    owner.viewBinding.muteButton.setInvisible()
                    EventTracker.logMemory(CommonHelper.decodeString("", ""))
                }
            }
            is StoryPlayerState.Loading -> {
                if (uiEvent.isLoading) {
                    owner.viewBinding.loadingBinding.loadingFrame.setVisible()
                    owner.viewBinding.loadingBinding.loadingAnimation.setVisible()
                    owner.viewBinding.loadingBinding.loadingAnimation.playAnimation()
                } else {
                    owner.viewBinding.loadingBinding.loadingFrame.setGone()
                    owner.viewBinding.loadingBinding.loadingAnimation.setGone()
                    owner.viewBinding.loadingBinding.loadingAnimation.cancelAnimation()
                }
            }
            is StoryPlayerState.StartHideMuteAndTitle -> {
                // The story is replaced and the bean posted only when the event carries one;
                // titles are always refreshed from the current story before both timers are
                // scheduled.
                uiEvent.storyImageStory?.let {
                    owner.imageStory = it
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(owner.imageStoryBean)
                }
                owner.updateTitles(owner.imageStory)
                owner.scheduleNextPlay()
                owner.scheduleUserDelay()
            }
            is StoryPlayerState.HideFullMute -> {
                // isDelay wins over isHide. Each send follows removeMessages for the same code, so
                // repeated events restart the countdown instead of queuing extra hides.
                if (uiEvent.isDelay) {
                    owner.autoScrollDelay = owner.defaultDelay
                    owner.handler.removeMessages(1)
                    owner.handler.sendEmptyMessageDelayed(1, owner.autoScrollDelay)
                } else if (uiEvent.isHide) {
                    owner.viewBinding.muteButton.setInvisible()
                    owner.viewBinding.subtitleText.setGone()
                    owner.viewBinding.titleText.setGone()
                } else {
                    // Restarts both the title timer (code 2) and the mute timer (code 1), each
                    // with defaultDelay.
                    owner.handler.removeMessages(2)
                    owner.handler.sendEmptyMessageDelayed(2, owner.defaultDelay)
                    owner.autoScrollDelay = owner.defaultDelay
                    owner.handler.removeMessages(1)
                    owner.handler.sendEmptyMessageDelayed(1, owner.autoScrollDelay)
                }
            }
        }
    }
}
