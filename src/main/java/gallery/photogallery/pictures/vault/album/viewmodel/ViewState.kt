package gallery.photogallery.pictures.vault.album.viewmodel

import com.selvovan.room.bean.story.ImageStoryBean
import com.ga.editor.basecommon.mvpvm.MvpMarker

sealed class ViewState : MvpMarker {
    data class ImageStoryListState(
        val storyFirst: ImageStoryBean?, val storyList: MutableList<ImageStoryBean>
    ) : ViewState()

    data class ListState(val storyList: ArrayList<ImageStoryBean>, val themedList: List<ImageStoryBean>) : ViewState()
}
