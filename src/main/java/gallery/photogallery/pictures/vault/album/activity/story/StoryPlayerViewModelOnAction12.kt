/*
 * Deletes the story named by a delete action on the IO dispatcher, using id 0 when the action
 * carries none.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend inline fun StoryPlayerViewModel.deleteStoryHandler(action: MviAction) {
    val id = (action as DeleteStoryAction).imageStory?.id ?: 0L
    withContext(Dispatchers.IO) {
        deleteStoryAction(id, this@deleteStoryHandler)
    }
}
