/*
 * On each new ImageStory, sends a StoryChangeAction to the activity's view model, pairing its
 * current imageStory with the new one. imageStory must be non-null at that point.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.lifecycle.Observer
import com.selvovan.room.bean.story.ImageStory

class StoryPlayerObserver(
    private val activity: StoryPlayerActivity
) : Observer<ImageStory> {

    override fun onChanged(t: ImageStory) {
        activity.storyViewModel.sendAction(StoryChangeAction(activity.imageStory!!, t))
    }
}
