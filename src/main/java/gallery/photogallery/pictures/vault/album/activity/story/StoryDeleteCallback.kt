package gallery.photogallery.pictures.vault.album.activity.story

import androidx.lifecycle.lifecycleScope
import com.selvovan.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The story player's delete dialog steps. Kind 2 deletes the story on screen from the story table and
 * closes the player; any other kind resumes playback once the dialog is gone.
 */
class StoryDeleteCallback(private val activity: StoryPlayerActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val story = activity.imageStory ?: return
                activity.lifecycleScope.launch {
                    withContext(Dispatchers.IO) { AppDatabase.getInstance().imageStoryDao().deleteById(story.id) }
                    activity.finish()
                }
            }
            else -> activity.storyViewModel.sendAction(OnPauseAndOnResumeAction(false))
        }
    }
}
