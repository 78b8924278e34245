/*
 * MVI action naming a list position together with the story and its bean list; the position
 * defaults to 0.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean

data class StorySelectAction(val position: Int = 0, val mutableStoryList: MutableList<StoryManageBean>,val imageStory: ImageStory) : MviAction
