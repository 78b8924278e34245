/*
 * Sealed, so a when over ViewState covers both cases without an else. One state holds an
 * ImageStoryBean list with an optional first item, and the other pairs a StoryBean list with an
 * ImageStory list.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.ImageStoryBean
import com.ga.editor.basecommon.mvpvm.MvpMarker

sealed class ViewState : MvpMarker {
    data class ImageStoryListState(
        val storyFirst: ImageStoryBean? = null, val storyList: MutableList<ImageStoryBean>
    ) : ViewState()

    data class ListState(val storyList: ArrayList<StoryBean>, val themedList: List<ImageStory>) : ViewState()
}
