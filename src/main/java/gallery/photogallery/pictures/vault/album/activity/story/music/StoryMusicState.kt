/*
 * Defines what the story-music model emits to the screen: either a new list of music items or the
 * result of saving a music choice.
 */
package gallery.photogallery.pictures.vault.album.activity.story.music

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MvpMarker
import java.util.ArrayList

/**
 * Because the class is sealed, a when over StoryMusicState can cover both subclasses without an
 * else branch.
 */
sealed class StoryMusicState : MvpMarker {

    /**
     * 更新列表数据
     */
    data class ListMusicState constructor(
        val storyMusicList: ArrayList<*>
    ) : StoryMusicState()

    /**
     * 保存音乐状态
     */
    data class SaveMusicState constructor(
        val isRestartStory: Boolean,
        val imageStory: ImageStory?,
        val isRefreshDataOnly: Boolean, // 是否只是刷新列表数据
        val newMusicPath: String,
        val position: Int
    ) : StoryMusicState() {
        /**
         * Shorter form for a plain save, which sets isRefreshDataOnly to false and leaves
         * newMusicPath empty.
         */
        constructor(
            isRestartStory: Boolean, //是否重启story
            imageStory: ImageStory?,
            position: Int
        ) : this(isRestartStory, imageStory, false, "", position)
    }
}
