package formatter

import com.selvovan.room.bean.story.ImageStory

/** Makes the subtitle a story shows under its title. */
interface StoryFormatter {
    fun buildSubtitle(story: ImageStory): String
}
