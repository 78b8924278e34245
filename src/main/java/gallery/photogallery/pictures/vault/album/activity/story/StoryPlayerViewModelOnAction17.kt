/*
 * Runs obtainStory2 for an ObtainStoryAction on the IO dispatcher and suspends until it returns.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun StoryPlayerViewModel.applyObtainStory(action: MviAction) {
    val obtainAction = action as ObtainStoryAction
    withContext(Dispatchers.IO) {
        // The label passes the view model, not the coroutine scope.
        obtainStory2(obtainAction, this@applyObtainStory)
    }
}
