/*
 * Builds a story from a window of exactly the given number of days. The DAO lists time groups for
 * the window length. Each TimestampGroup with at least 5 photos is tried in turn. Its media must
 * start and end within one month and span exactly that many calendar days. After deduplication it
 * must keep 5 photos.
 */
package app.story3

import android.content.Context
import app.dispatch.ShowListenerAdapter
import app.grouping.TimestampGroup
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import rules.StoryRule
import java.util.Calendar

class RecentDaysStory(
    private val days: Int,
) : StoryRule {

    override fun getId(): Int = 121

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
        // The window length in seconds. For example, 7 days gives 604800.
        val durationInSeconds = 86400 * days

        val groups = appUtils.getImageDao(context)
            .listByTypeAndTime(durationInSeconds, System.currentTimeMillis()).filterIsInstance<TimestampGroup>()
        val eligible = ArrayList<TimestampGroup>()
        for (it in groups) {
            if (it.num >= 5) {
                eligible += it
            }
        }
        if (eligible.isEmpty()) return ImageStory.empty()

        for (group in eligible) {
            val ts = group.timestamp
            val list = appUtils.getImageDao(context).getMediumByTimeGroup(durationInSeconds, ts)
            if (list.isEmpty()) {
                continue
            }
            // The span is measured from the first and last items as the DAO returns them.
            val startTimestamp = list.first().timestamp
            val endTimestamp = list.last().timestamp
            // 判断时间范围是否精确等于 days 天
            calendar.timeInMillis = startTimestamp
            val startYear = calendar[Calendar.YEAR]
            val startMonth = calendar[Calendar.MONTH]
            val startDay = calendar[Calendar.DAY_OF_MONTH]

            calendar.timeInMillis = endTimestamp
            val endYear = calendar[Calendar.YEAR]
            val endMonth = calendar[Calendar.MONTH]
            val endDay = calendar[Calendar.DAY_OF_MONTH]

            // 仅当同年同月且天数差等于 days 时，才算精确的 days 天区间
            if (startYear != endYear || startMonth != endMonth || endDay - startDay + 1 != days) continue
            val signatures = StoryBuilder.toSignatures(list)
                .let { StoryBuilder.dedupeFeeds(it) }
            // Deduplication can leave fewer than 5 items, so the group is skipped.
            if (signatures.size < 5) continue
            // The story's time range comes from the deduplicated signatures, not from the raw
            // media list.
            val betweenStart = signatures.first().createTime
            val betweenEnd = signatures.last().createTime
            return StoryBuilder.buildStory(this, signatures, 5)
                .also { it.setBetweenTime(betweenStart, betweenEnd) }
        }
        return ImageStory.empty()
    }
}
