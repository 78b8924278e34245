/*
 * Returns the story's subtitle after awaiting processSubtitle on the IO dispatcher when it is
 * null, or an empty string if it stays null.
 */
package gallery.photogallery.pictures.vault.album.service

import com.selvovan.room.bean.story.ImageStory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun obtainSubtitle(story: ImageStory): String {
    if (story.subTitle == null) {
        processSubtitle(story)
    }
    return story.subTitle ?: ""
}

private suspend fun processSubtitle(story: ImageStory) {
    withContext(Dispatchers.IO) {
    }
}
