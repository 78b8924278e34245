/*
 * A US story that, for each year from the oldest photo's year up to the current one, finds a
 * Thursday in November. It formats that day as a yyyy-MM-dd string and collects the DAO date
 * groups matching it. loadBeanMedia then fetches media within a group's time range, capped at the
 * current time. Subclasses can shift the chosen day only through formatDate, because the type and
 * the group and media loading are final.
 */
package region.story

import app.dispatch.ShowListenerAdapter
import app.detect.MediaLocation
import app.grouping.DateGroup
import app.grouping.Group2
import app.locale.CountryCodeProvider
import app.story3.DetectRoundStory
import android.content.Context
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import java.util.Calendar
import java.util.Locale

open class UsWeeklyRegion : DetectRoundStory(2, 20), CountryCodeProvider {

    final override fun getType(): Int = 2

    override val countryCode: String
        get() = "US"

    override fun getId(): Int = 527

    final override fun loadBeanMedia(
        appUtils: ShowListenerAdapter,
        context: Context,
        group2: Group2
    ): List<MediaLocation> {
        val dateGroup = group2 as DateGroup
        val range = dateGroup.getTimeRange()
        val start = range.first
        // Capping end at now keeps future time out of the query. A range that starts after now
        // gives start > end, so nothing is queried.
        val end = minOf(range.second, System.currentTimeMillis())
        // A zero bound is treated as having no range.
        return if (start != 0L && end != 0L && start <= end) {
            appUtils.getImageDao(context).getMediumBetweenTime(start, end)
        } else {
            emptyList()
        }
    }

    final override fun loadGroups(appUtils: ShowListenerAdapter, context: Context, createTime: Long): List<Group2> {
        // A value of 0 or less leaves the calendar at the current time, so only the current year
        // is scanned.
        val oldGroupTime = appUtils.getImageDao(context).getOldestMediumTime()
        val calendar = Calendar.getInstance()
        val endYear = calendar[Calendar.YEAR]
        if (oldGroupTime > 0) {
            calendar.timeInMillis = oldGroupTime
        }
        val startYear = calendar[Calendar.YEAR]
        // Years run newest first. If the oldest photo is from three years ago, four years are
        // scanned.
        val months = endYear downTo startYear
        val dayList = mutableListOf<String>()
        for (year in months) {
            // Calendar months are zero-based, so 10 is November; this sets 1 November at 00:00:00.
            calendar.set(year, 10, 1, 0, 0, 0)
            // Thursday of the fourth full week in November
            val week = if (calendar[Calendar.DAY_OF_WEEK] > 5) 5 else 4
            var day: Int
            if (week > 0) {
                // Setting WEEK_OF_MONTH and then DAY_OF_WEEK makes the calendar resolve to that
                // weekday in that week row. Reading DAY_OF_MONTH afterwards forces the
                // recomputation.
                calendar[Calendar.WEEK_OF_MONTH] = week
                calendar[Calendar.DAY_OF_WEEK] = 5
                day = calendar[Calendar.DAY_OF_MONTH]
            } else {
                var dayInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                while (dayInMonth > 0) {
                    calendar[Calendar.DAY_OF_MONTH] = dayInMonth
                    val currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                    if (currentDayOfWeek == 5) {
                        break
                    }
                    dayInMonth--
                }
                if (dayInMonth <= 0) {
                    dayInMonth = 1
                }
                day = dayInMonth
            }
            // formatDate is overridable, so a subclass can move the day; UsWeekRegion adds one.
            dayList.add(formatDate(year, day))
        }
        PictureStoryManager.logError(
            "jdoe",
            "${this.javaClass.simpleName}, dayList: $dayList,month = 10, week = 4, dayOfWeek = 5"
        )
        // substring(5) drops the "yyyy-" prefix, so the DAO is queried by month and day only. The
        // filter then keeps only groups whose full date equals that year's string.
        val groups = dayList.flatMap { day -> appUtils.getImageDao(context).getMediumGroupByDate(day.substring(5)).filter { it.date == day } }
        PictureStoryManager.logError("jdoe", "${this.javaClass.simpleName}, groupList: $groups")
        return groups
    }

    /**
     * Builds a yyyy-MM-dd string for November of year. The month index 10 gets one added because
     * the output uses one-based months, while Calendar's are zero-based.
     */
    open fun formatDate(year: Int, day: Int): String {
        return String.format(
            Locale.getDefault(),
            "%d-%02d-%02d",
            year,
            10 /* November month index */ + 1,
            day
        )
    }
}
