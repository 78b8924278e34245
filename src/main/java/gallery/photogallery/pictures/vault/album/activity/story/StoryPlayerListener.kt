package gallery.photogallery.pictures.vault.album.activity.story

import androidx.lifecycle.lifecycleScope
import com.selvovan.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Told the new title and subtitle that the rename dialog confirmed for the story on screen: stores them
 * in the story table, shows them and resumes playback.
 */
class StoryPlayerListener(private val activity: StoryPlayerActivity, private val kind: Int) : (String, String) -> Unit {
    override fun invoke(title: String, subTitle: String) {
        val story = activity.imageStory ?: return
        story.title = title
        story.subTitle = subTitle
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) { AppDatabase.getInstance().imageStoryDao().update(story) }
            activity.updateTitles(story)
            activity.storyViewModel.sendAction(OnPauseAndOnResumeAction(false))
        }
    }
}
