/*
 * A date-based story for Peru that gathers photos taken on 28 or 29 July of a group's year.
 * loadGroups supplies date groups straight from the image DAO. loadBeanMedia reads a group's date
 * as a year, builds a local-time window over those two July days and queries media inside it.
 * applyBetweenTime stamps the story with a one-day range starting at midnight on the 28th of the
 * first photo's month.
 */
package region.story

import app.dispatch.ShowListenerAdapter
import app.detect.MediaLocation
import app.detect.PictureSignature
import app.grouping.DateGroup
import app.grouping.Group2
import app.locale.CountryCodeProvider
import app.story3.DetectRoundStory
import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PeruMemoryRegion(
    minPhotos: Int,
    maxPhotos: Int
) : DetectRoundStory(minPhotos, maxPhotos), CountryCodeProvider {

    override fun getType(): Int = 2

    override val countryCode: String
        get() = "PE"

    override fun getId(): Int = 5213

    override fun applyBetweenTime(story: ImageStory, photos: List<PictureSignature>) {
        val calendar = Calendar.getInstance()
        // photos must be nonempty; first() throws NoSuchElementException on an empty list.
        calendar.timeInMillis = photos.first().createTime
        // Keeps the photo's year and month, then sets day 28, hour 0, minute 0 and second 0.
        calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], 28, 0, 0] = 0
        val start = calendar.timeInMillis
        // 86400000 ms is one day, so the range spans only the 28th.
        story.setBetweenTime(start, 86400000L + start)
    }

    override fun loadBeanMedia(
        appUtils: ShowListenerAdapter,
        context: Context,
        group2: Group2
    ): List<MediaLocation> {
        val dateGroup = group2 as DateGroup
        var year = 0
        try {
            // A non-numeric date leaves year at 0 instead of failing.
            year = dateGroup.date.toInt()
        } catch (_: NumberFormatException) {
        }
        // SimpleDateFormat uses the default time zone, so both bounds are local midnights.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateMinus1 = format.parse("$year-07-28")
        val min = dateMinus1?.time ?: 0L
        val dateMinus2 = format.parse("$year-07-29")
        val max = dateMinus2?.time ?: 0L
        // A zero bound yields an empty list. Otherwise the upper bound is widened by one day minus
        // 1 ms, covering the whole 29th: the query runs from 07-28 00:00:00.000 to 07-29
        // 23:59:59.999 local time.
        val medias = if (min != 0L && max != 0L) {
            appUtils.getImageDao(context).getMediumBetweenTime(min, max + 86400000 - 1L)
        } else {
            emptyList()
        }
        return medias
    }

    override fun loadGroups(appUtils: ShowListenerAdapter, context: Context, createTime: Long): List<Group2> {
        // createTime is ignored; the groups come directly from the DAO.
        return appUtils.getImageDao(context).getMediumGroupBetweenDate()
    }
}
