/*
 * Defines the closed set of player states that a story screen passes through the MVP marker type,
 * so a `when` over PlayerState can cover every case. Each subclass is a data carrier compared by
 * value. StoryPlayState alone has var fields that can change after creation, and the extension
 * property below exposes its isHadPause flag as isPaused.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MvpMarker
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeline
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer
import storage.PreferenceStore
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

sealed class PlayerState : MvpMarker {
    data class PlayStory(val storyDb: ImageStory? = null, val forDoNotReserveActivities: Boolean = false) :
        PlayerState()

    /**
     * sendTime defaults to the creation time, so two otherwise identical refreshes made in
     * different milliseconds are not equal.
     */
    data class RefreshStoryPlayer(
        val story: ImageStory? = null,
        val isFinish: Boolean = false,
        val isSeekToZero: Boolean = false,      //播放完是否移动到0位置
        val isNeedRetryPlay: Boolean = false,
        val sendTime: Long? = System.currentTimeMillis()
    ) :
        PlayerState()

    /**
     * isMute's default is read from a stored preference each time an instance is built, and is
     * false when nothing is stored; time also differs per creation millisecond.
     */
    data class StoryPlayState(
        var isPlaying: Boolean = false, var isFullScreen: Boolean = false,
        var isMute: Boolean = PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), false), var progress: Long = 0L,
        var isPlayEnd: Boolean = false, val time: Long = System.currentTimeMillis(),
        var currentPosition: Int = 0, val isChangePlayIcon: Boolean = true,
        var isHadPause: Boolean = false,
        var isHadHideMute: Boolean = false
    ) :
        PlayerState()

    /**
     * musicPath has no default, so every construction must supply one.
     */
    data class PlayDataChangeState(
        val isChangeMusic: Boolean = true, val musicPath: String,
        val playList: List<String> = emptyList(), val cover: String = ""
    ) :
        PlayerState()

    data class PlayerToPosition(val position: Int = 0, val isFinish: Boolean = false) : PlayerState()

    data class NewTimeLineState(
        val storyPlayer: StoryPlayer, val playTimeLine: PlayTimeline,
        val currentPosition: Int, val images: List<String>
    ) : PlayerState()

    data class StoryStatusUpdateOver(val story: ImageStory? = null) : PlayerState()
}

/** The music change's name for [PlayerState.StoryPlayState.isHadPause]. */
var PlayerState.StoryPlayState.isPaused: Boolean
    get() = isHadPause
    set(value) { isHadPause = value }
