package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviEvent

/** One-time events of the story player for its screen. */
sealed class StoryPlayerEvent : MviEvent {
    /** The story played to its end: stop and show the end page. */
    object StopPlay : StoryPlayerEvent()

    /** The player moved to another image of the story. */
    data class SwitchImageStory(val playIndex: Int) : StoryPlayerEvent()

    /** Hide or show the mute button and title in full screen. */
    data class HideFullMute(val hide: Boolean, val animate: Boolean) : StoryPlayerEvent()
}
