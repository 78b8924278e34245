/*
 * Builds a season story by selecting groups through DetectRoundStory. Groups come from the DAO
 * grouped by season. A picked SeasonGroup's "year-Season" label becomes a window between fixed
 * boundaries on the 21st of March, June, September and December. Media in that window is loaded.
 * When the story's time range is applied, a location is also set from the picked photos.
 */
package app.story3

import android.content.Context
import app.detect.MediaLocation
import app.detect.PictureSignature
import app.dispatch.ShowListenerAdapter
import app.grouping.Group2 as Group
import app.grouping.SeasonGroup
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import java.util.Calendar

class SeasonStory(
    minPhotos: Int,
    maxPhotos: Int,
) : DetectRoundStory(minPhotos, maxPhotos) {

    override fun getId(): Int = 122

    override fun getPriority(): Int {
        return 1
    }

    override fun loadGroups(
        appUtils: ShowListenerAdapter,
        context: Context,
        startRound: Long,
    ) = appUtils.getImageDao(context).getMediumGroupBySeason()

    /**
     * Keeps the parent's between-time handling, then also sets the story location from the picked
     * signatures.
     */
    override fun applyBetweenTime(story: ImageStory, picked: List<PictureSignature>) {
        super.applyBetweenTime(story, picked)
        StoryBuilder.setLocation(story, picked)
    }

    override fun loadBeanMedia(
        appUtils: ShowListenerAdapter,
        context: Context,
        bean: Group,
    ): List<MediaLocation> {
        val seasonOfYear = (bean as SeasonGroup).seasonOfYear
        val parts = seasonOfYear.split("-")
        // A label that does not split into exactly two parts gives (0, 0), which leads to no
        // media.
        val seasonTime = if (parts.size != 2) Pair(0L, 0L) else {
            val year = parts[0].toInt()
            val season = parts[1]
            val calendar = Calendar.getInstance()
            // Milliseconds are zeroed because the indexed set below only assigns year through
            // second.
            calendar.set(Calendar.MILLISECOND, 0)
            var startTime: Long
            var endTime: Long
            when (season) {
                "Spring" -> {
                    // This indexed assignment sets year, month, day, hour and minute, with the
                    // assigned value as the second. The start is 00:00:00.000 on the 21st.
                    calendar[year, Calendar.MARCH, 21, 0, 0] = 0
                    startTime = calendar.timeInMillis
                    calendar[year, Calendar.JUNE, 21, 0, 0] = 0
                    // The end is 1 ms before the next season's start. For example, Spring ends
                    // June 20 at 23:59:59.999.
                    endTime = calendar.timeInMillis - 1L
                }

                "Summer" -> {
                    calendar[year, Calendar.JUNE, 21, 0, 0] = 0
                    startTime = calendar.timeInMillis
                    calendar[year, Calendar.SEPTEMBER, 21, 0, 0] = 0
                    endTime = calendar.timeInMillis - 1L
                }

                "Autumn" -> {
                    calendar[year, Calendar.SEPTEMBER, 21, 0, 0] = 0
                    startTime = calendar.timeInMillis
                    calendar[year, Calendar.DECEMBER, 21, 0, 0] = 0
                    endTime = calendar.timeInMillis - 1L
                }

                else -> {
                    calendar[year, Calendar.DECEMBER, 21, 0, 0] = 0
                    startTime = calendar.timeInMillis
                    calendar[year + 1, Calendar.MARCH, 21, 0, 0] = 0
                    endTime = calendar.timeInMillis - 1L
                }
            }
            Pair(startTime, endTime)
        }
        // A zero bound means no range was built, so the group yields no media.
        return if (seasonTime.first != 0L && seasonTime.second != 0L) {
            appUtils.getImageDao(context).getMediumBetweenTimes(seasonTime.first, seasonTime.second)
        } else emptyList()
    }
}
