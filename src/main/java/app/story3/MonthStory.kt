/*
 * Builds a month story by selecting groups through DetectRoundStory. Groups are the DAO's counts
 * grouped by the "%Y-%m" pattern, relative to the current time, and rewrapped as MonthGroup. A
 * picked group's media is loaded by its monthOfYear.
 */
package app.story3

import android.content.Context
import app.dispatch.ShowListenerAdapter
import app.grouping.Group2 as Group
import app.grouping.MonthGroup

class MonthStory(
    minPhotos: Int,
    maxPhotos: Int,
) : DetectRoundStory(minPhotos, maxPhotos) {

    override fun getId(): Int = 123

    override fun getPriority(): Int {
        return 0
    }

    override fun loadGroups(
        appUtils: ShowListenerAdapter,
        context: Context,
        startRound: Long,
    ) = appUtils.getImageDao(context).getMediumGroupByDate(System.currentTimeMillis(), "%Y-%m")
        .map { MonthGroup(it.num, it.date) }

    /**
     * The cast holds because loadGroups only produces MonthGroup instances.
     */
    override fun loadBeanMedia(
        appUtils: ShowListenerAdapter,
        context: Context,
        bean: Group,
    ) = appUtils.getImageDao(context).getMediumByMonth((bean as MonthGroup).monthOfYear)
}
