package arrange

import android.os.Bundle
import com.selvovan.room.bean.story.ImageStory

/** Takes the stories a story pass built, and the events it logs on the way. */
interface ArrangeListCallback {
    fun saveStories(imageStories: List<ImageStory>)

    fun logEvent(eventName: Bundle?)
}
