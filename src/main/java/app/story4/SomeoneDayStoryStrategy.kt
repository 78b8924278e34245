package app.story4

import android.content.Context
import app.dispatch.ShowListenerAdapter
import com.selvovan.room.bean.story.ImageStory
import feed.story.FeedBuffer
import feed.story.StoryBuilder
import rules.StoryRule

/**
 * One past day with many pictures. Mode 1 takes the day with the most; mode 0 a day at random
 * among those with at least five. Days another strategy sharing [buffer] took are skipped.
 */
class SomeoneDayStoryStrategy(
    private val storyId: Int,
    private val mode: Int,
    private val buffer: FeedBuffer
) : StoryRule {

    override fun getId(): Int = storyId

    override fun getPriority(): Int = 1

    override fun buildStory(context: Context, appUtils: ShowListenerAdapter): ImageStory {
        val dao = appUtils.getImageDao(context)
        val today = StoryBuilder.dayStart(System.currentTimeMillis())
        val days = dao.getMediumGroupByDate(today, "%Y-%m-%d").filter { it.num >= 5 }
        val ordered = if (mode == 1) days.sortedByDescending { it.num } else days.shuffled()
        for (day in ordered) {
            val (start, end) = day.getTimeRange()
            if (start == 0L || !buffer.take(start)) continue
            val story = StoryBuilder.buildStory(this, StoryBuilder.toSignatures(dao.getMediumBetweenTime(start, end)), 5, start)
            if (story.isValid()) return story
        }
        return ImageStory.empty()
    }
}
