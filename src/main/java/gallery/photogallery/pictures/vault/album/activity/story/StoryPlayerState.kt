/*
 * Defines the UI states the story player emits as MVI events: loading, hiding controls, scheduling
 * the mute button and title to hide, and showing a guide step.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviEvent

sealed class StoryPlayerState : MviEvent {
    data class Loading(val isLoading: Boolean) : StoryPlayerState()

    /**
     * 隐藏全部返回和音乐切换按钮
     */
    data class HideFullMute(val isHide: Boolean, val isDelay: Boolean) : StoryPlayerState()

    /**
     * 开启任务隐藏静音按钮和标题
     */
    data class StartHideMuteAndTitle private constructor(
        val isHide: Boolean,
        val storyImageStory: ImageStory?
    ) : StoryPlayerState() {
        /**
         * The public constructor always sets isHide to true, and the story defaults to null.
         */
        constructor(storyImageStory: ImageStory? = null) : this(true, storyImageStory)
    }

    data class ShowGuide(val index: Int) : StoryPlayerState()
}
