/*
 * Carries the data for a finish action: an optional managed story list, a list of strings and an
 * optional image story bean.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import com.selvovan.room.bean.story.ImageStoryBean
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean

data class FinishAction(val manageList: List<StoryManageBean>?, val oldPlatList: ArrayList<String>, val imageStoryBean: ImageStoryBean?) :
    MviAction
