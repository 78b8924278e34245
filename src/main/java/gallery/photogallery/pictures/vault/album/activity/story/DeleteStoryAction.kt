/*
 * An MVI action that names a story to delete; the story may be null.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

data class DeleteStoryAction(val imageStory: ImageStory? = null) :
    MviAction
