/*
 * Sealed set of immutable state objects, each carrying the payload of one cover-screen outcome, so
 * a `when` over them can be exhaustive.
 */
package gallery.photogallery.pictures.vault.album.activity.story.cover

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MvpMarker
import app.data.model.ImageListEvent
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean

sealed class CoverState : MvpMarker {

    data class ListCoverState(
        val storyList: ArrayList<StoryManageBean>, val defaultPosition: Int
    ) : CoverState()

    data class SaveStorySuccessState(val isHasChanged: Boolean, val story: ImageStory?) :
        CoverState()

    /**
     * Both defaults let it be built with no arguments, giving position 0, unselected.
     */
    data class RefreshShareState(val position: Int = 0, val isSelect: Boolean = false) : CoverState()

    data class StoryShareState(val shareBeanList: ImageListEvent) : CoverState()
}
