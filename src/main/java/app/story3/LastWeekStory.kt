/*
 * Builds a story from last calendar week, Monday through Sunday. It computes the week's bounds
 * with a Monday-first Calendar and loads media between them. It deduplicates the signatures and
 * needs at least 3 of them. The result is tagged with the week's time range.
 */
package app.story3

import android.content.Context
import app.dispatch.ShowListenerAdapter
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import rules.StoryRule
import java.util.Calendar

class LastWeekStory : StoryRule {

    override fun getId(): Int = 124

    override fun getPriority(): Int {
        return 0
    }

    override fun usesStartRound(): Boolean {
        return false
    }

    override fun isRepeatable(): Boolean {
        return false
    }

    override fun buildStory(context: Context, appUtils: ShowListenerAdapter): ImageStory {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        // With Monday as the first day of the week, this moves to the current week's Monday. Going
        // back one week then gives last Monday at 00:00:00.000.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        val startTime = calendar.timeInMillis
        // Sunday is the last day of a Monday-first week, so this moves to the following Sunday at
        // 23:59:59.999. Called on a Wednesday, the range runs from the previous week's Monday to
        // its Sunday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val endTime = calendar.timeInMillis
        val list = appUtils.getImageDao(context).getMediumBetweenTimes(startTime, endTime)
        val signatures = StoryBuilder.toSignatures(list)
            .let { StoryBuilder.dedupeFeeds(it) }
        // Deduplication can drop the count below 3 even when the raw list had enough.
        if (signatures.size < 3) {
            return ImageStory.empty()
        }
        return StoryBuilder.buildStory(this, signatures, 3)
            .also { it.setBetweenTime(startTime, endTime) }
    }
}
