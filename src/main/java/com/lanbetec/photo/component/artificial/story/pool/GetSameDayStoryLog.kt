/*
 * Builds a getStoryByDate log line that shows each past-year day as a formatted date, followed by
 * the matched stories.
 */
package com.lanbetec.photo.component.artificial.story.pool

import com.selvovan.room.bean.story.ImageStory
import java.text.SimpleDateFormat
import java.util.Locale

private class GetSameDayStoryLog(
    val theDayPastYearList: List<Long>,
    val targetList: List<ImageStory>
) : () -> String {
    override fun invoke(): String {
        // A new formatter is made on each invoke, so no instance is shared. Each Long is formatted
        // as epoch milliseconds in the default time zone.
        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault())
        return "getStoryByDate, " +
                "theDayPastYearList = ${theDayPastYearList.map { sdf.format(it) }}, " +
                "targetList = $targetList"
    }
}
