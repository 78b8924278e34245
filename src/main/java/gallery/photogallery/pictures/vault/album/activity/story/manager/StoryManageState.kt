/*
 * Sealed view states for the story manage screen: the bean list with its story, a single-position
 * refresh, finishing, and a successful save.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MvpMarker
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean

sealed class StoryManageState : MvpMarker {
    data class ListManageState(
        val storyList: ArrayList<StoryManageBean>,
        val story: ImageStory?,
        val changeData: Boolean = false,
    ) : StoryManageState()
    /**
     * With no arguments, this state refers to position 0, unselected.
     */
    data class RefreshManageState(
        val position: Int = 0,
        val isSelect: Boolean = false
    ) : StoryManageState()

    data class FinishState(
        val story: ImageStory? = null,
        val isNeedRePlay: Boolean = false,
        val isSelectChange: Boolean = false,
        val isSelectSize: Int = 0
    ) : StoryManageState()
    /**
     * Unlike FinishState, only isHasChanged has a default here; the story, replay and selection
     * fields must always be supplied.
     */
    data class SaveStorySuccessState(
        val isHasChanged: Boolean = false,
        val story: ImageStory?,
        val isNeedRePlay: Boolean,
        val isSelectChange: Boolean ,
        val isSelectSize: Int
    ) : StoryManageState()

}
