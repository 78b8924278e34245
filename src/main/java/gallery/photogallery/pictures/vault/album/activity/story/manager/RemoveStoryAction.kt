/*
 * Asks for one image path to be removed from the given image story.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

data class RemoveStoryAction(val imagePath: String, val imageStory: ImageStory):MviAction
