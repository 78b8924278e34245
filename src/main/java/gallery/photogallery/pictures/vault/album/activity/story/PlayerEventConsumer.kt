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
                if (uiEvent.index == 0) {
                    owner.activityBinding.h.b.setVisible()
                    EventTracker.logMemory(CommonHelper.decodeString("", ""))
                } else {
                    owner.activityBinding.i.b.setVisible()
                    owner.activityBinding.d.setInvisible()
                    EventTracker.logMemory(CommonHelper.decodeString("", ""))
                }
            }
            is StoryPlayerState.Loading -> {
                if (uiEvent.isLoading) {
                    owner.activityBinding.j.b.setVisible()
                    owner.activityBinding.j.d.setVisible()
                    owner.activityBinding.j.d.j()
                } else {
                    owner.activityBinding.j.b.setGone()
                    owner.activityBinding.j.d.setGone()
                    owner.activityBinding.j.d.e()
                }
            }
            is StoryPlayerState.StartHideMuteAndTitle -> {
                uiEvent.storyImageStory?.let {
                    owner.imageStory = it
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(owner.imageStoryBean)
                }
                owner.updateTitles(owner.imageStory)
                owner.scheduleNextPlay()
                owner.scheduleUserDelay()
            }
            is StoryPlayerState.HideFullMute -> {
                if (uiEvent.isDelay) {
                    owner.autoScrollDelay = owner.defaultDelay
                    owner.handler.removeMessages(1)
                    owner.handler.sendEmptyMessageDelayed(1, owner.autoScrollDelay)
                } else if (uiEvent.isHide) {
                    owner.activityBinding.d.setInvisible()
                    owner.activityBinding.g.setGone()
                    owner.activityBinding.f.setGone()
                } else {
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
