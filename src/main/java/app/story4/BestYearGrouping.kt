/*
 * Builds a story from the past year whose calendar day matching today holds the most pictures. It
 * returns an empty story when the oldest picture time is not positive.
 */
package app.story4

import android.content.Context
import app.dispatch.ShowListenerAdapter
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import rules.StoryRule
import java.util.Calendar

/** This day in its best year: of today's date in every past year, the one with the most pictures. */
class BestYearGrouping(private val minPhotos: Int) : StoryRule {

    override fun getId(): Int = 112

    override fun getPriority(): Int = 0

    override fun buildStory(context: Context, appUtils: ShowListenerAdapter): ImageStory {
        val dao = appUtils.getImageDao(context)
        val oldest = dao.getOldestMediumTime()
        if (oldest <= 0) return ImageStory.empty()
        // Each candidate day runs from its start to one millisecond before the next day. If there
        // are no candidate days, maxByOrNull yields null and the story is empty. On a tie, the
        // first day in the list wins.
        val best = PictureStoryManager.getSameDayOfPreviousYears(Calendar.getInstance(), oldest)
            .map { day -> day to dao.getMediumBetweenTime(day, day + PreviousYearGrouping.DAY - 1) }
            .maxByOrNull { it.second.size } ?: return ImageStory.empty()
        return StoryBuilder.buildStory(this, StoryBuilder.toSignatures(best.second), minPhotos, best.first)
    }
}
