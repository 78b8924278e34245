package gallery.photogallery.pictures.vault.album.activity.story

import androidx.lifecycle.Observer
import com.selvovan.room.bean.StoryBean

/** Takes a changed story list (a [StoryBean]) posted on the event bus into the player. */
class StoryListObserver(private val activity: StoryPlayerActivity) : Observer<Any> {
    override fun onChanged(value: Any) {
        if (value is StoryBean) activity.storyBean = value
    }
}
