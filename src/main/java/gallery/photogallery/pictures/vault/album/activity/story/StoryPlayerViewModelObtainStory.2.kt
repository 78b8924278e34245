/*
 * Loads the story for an obtainStory action from the database. If it is found, the code resolves
 * its title and subtitle, clears the pause and playing flags, and passes it to obtainStoryInMain
 * on the main thread.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend inline fun StoryPlayerViewModel.obtainStory(action: StoryAction.obtainStory) {
    val imageStory = action.imageStory
    // A null story or a null id queries the database with 0.
    val itemIdStr = imageStory?.id?.toInt() ?: 0
    val media =
        AppDatabase.getInstance().mediaDao().getStoryById(itemIdStr)
    if (media == null) {
        setState(PlayerState.RefreshStoryPlayer(media, needReset = true))
        return
    }

    if (imageStory == null) {
        setState(PlayerState.RefreshStoryPlayer(imageStory, needReset = true))
        return
    }

    StoryTitleManager.getStoryTitleAndSubtitle(media)
    playState.apply {
        isHadPause = false
        isPlaying = false
    }

    withContext(Dispatchers.Main) {
        obtainStoryInMain(media)
    }
}
