/*
 * Builds a night story by selecting groups through DetectRoundStory. Groups come from the DAO
 * grouped by night. A picked NightGroup's "year-month-day" label becomes a window from 19:00 that
 * day to just before 06:00 the next day. Media in that window is loaded.
 */
package app.story3

import android.content.Context
import app.detect.MediaLocation
import app.dispatch.ShowListenerAdapter
import app.grouping.Group2 as Group
import app.grouping.NightGroup
import java.util.Calendar

class NightStory(
    minPhotos: Int,
    maxPhotos: Int,
) : DetectRoundStory(minPhotos, maxPhotos) {

    override fun getId(): Int = 115

    override fun getPriority(): Int {
        return 1
    }

    override fun loadGroups(
        appUtils: ShowListenerAdapter,
        context: Context,
        startRound: Long,
    ) = appUtils.getImageDao(context).getMediumGroupByNight()

    override fun loadBeanMedia(
        appUtils: ShowListenerAdapter,
        context: Context,
        bean: Group,
    ): List<MediaLocation> {
        val calendar = Calendar.getInstance()
        val nightOfDay = (bean as NightGroup).nightOfDay
        // Expects year, month and day separated by dashes. Fewer than three parts yields no media.
        val parts = nightOfDay.split("-")
        return try {
            if (parts.size < 3) return emptyList()
            val startYear = parts[0].toInt()
            val startMonth = parts[1].toInt()
            val startDay = parts[2].toInt()
            // The six-field set() leaves milliseconds untouched, so they are zeroed first to make
            // the bounds exact.
            calendar.set(Calendar.MILLISECOND, 0)
            // 起点：当日 19:00
            calendar.set(startYear, startMonth - 1, startDay, 19, 0, 0)
            val startTime = calendar.timeInMillis
            // 终点：次日 06:00
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 6)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            // Subtracting 1 ms makes the end 05:59:59.999, so 06:00:00.000 is excluded.
            val endTime = calendar.timeInMillis - 1L
            appUtils.getImageDao(context).getMediumBetweenTimes(startTime, endTime)
        } catch (e: Exception) {
            emptyList()
        }
    }
}
