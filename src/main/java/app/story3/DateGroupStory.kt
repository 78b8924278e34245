/*
 * Base for stories that bucket photos by a date column. Groups come from the image DAO grouped by
 * that column. A picked group's media is loaded between the start and end times that its DateGroup
 * reports. DetectRoundStory drives the selection with 2 to 20 photos per story.
 */
package app.story3

import android.content.Context
import app.detect.MediaLocation
import app.dispatch.ShowListenerAdapter
import app.grouping.DateGroup
import app.grouping.Group2 as Group

/**
 * 按日期分组的故事基类，子类只需提供 groupColumn。
 */
abstract class DateGroupStory(
    private val groupColumn: String,
) : DetectRoundStory(minPhotos = 2, maxPhotos = 20) {

    override fun loadGroups(appUtils: ShowListenerAdapter, context: Context, startRound: Long): List<Group> =
        appUtils.getImageDao(context).getMediumGroupByDate(groupColumn)

    final override fun loadBeanMedia(
        appUtils: ShowListenerAdapter,
        context: Context,
        bean: Group,
    ): List<MediaLocation> {
        val timestamps = timeRangeOf(bean as DateGroup)
        val start = timestamps.first
        val end = timestamps.second
        // A zero start or end means no usable range, so the group yields no media and the
        // selection loop drops it.
        return if (start != 0L && end != 0L) {
            appUtils.getImageDao(context).getMediumBetweenTime(start, end)
        } else emptyList()
    }

    open fun timeRangeOf(bean: DateGroup): Pair<Long, Long> = bean.getTimeRange()
}
