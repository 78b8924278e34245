/*
 * Builds a year story by selecting groups through DetectRoundStory. Groups come from the DAO
 * grouped by year, relative to the start of the current year. A picked IndexGroup's media is
 * loaded by its index passed as a string.
 */
package app.story3

import android.content.Context
import app.detect.MediaLocation
import app.dispatch.ShowListenerAdapter
import app.grouping.Group2 as Group
import app.grouping.IndexGroup
import java.util.Calendar

class YearStory(
    minPhotos: Int,
    maxPhotos: Int,
) : DetectRoundStory(minPhotos, maxPhotos) {

    override fun getId(): Int = 125

    override fun getPriority(): Int {
        return 1
    }

    override fun loadGroups(
        appUtils: ShowListenerAdapter,
        context: Context,
        startRound: Long,
    ): List<IndexGroup> {
        val calendar = Calendar.getInstance()
        // Month 0 is January, so this sets January 1 at 00:00:00 of the current year.
        calendar.set(calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0)
        return appUtils.getImageDao(context).getMediumGroupByYear(calendar.timeInMillis)
    }

    override fun loadBeanMedia(
        appUtils: ShowListenerAdapter,
        context: Context,
        bean: Group,
    ): List<MediaLocation> = appUtils.getImageDao(context).getMediumByYear((bean as IndexGroup).index.toString())
}
