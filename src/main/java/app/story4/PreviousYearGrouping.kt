/*
 * Builds a story from the pictures taken on today's calendar day one year back. DAY is also used
 * by BestYearGrouping as the length of a day.
 */
package app.story4

import android.content.Context
import app.dispatch.ShowListenerAdapter
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import rules.StoryRule
import java.util.Calendar

/** This day last year: the pictures taken on today's date one year ago. */
class PreviousYearGrouping(private val minPhotos: Int) : StoryRule {

    override fun getId(): Int = 111

    override fun getPriority(): Int = 0

    override fun buildStory(context: Context, appUtils: ShowListenerAdapter): ImageStory {
        val dayStart = PictureStoryManager.getSameDayLastYearStart(Calendar.getInstance())
        // The range ends at dayStart + 86,399,999, which is the last millisecond of the 24-hour
        // span.
        val pictures = appUtils.getImageDao(context).getMediumBetweenTime(dayStart, dayStart + DAY - 1)
        return StoryBuilder.buildStory(this, StoryBuilder.toSignatures(pictures), minPhotos, dayStart)
    }

    companion object {
        const val DAY = 86_400_000L
    }
}
