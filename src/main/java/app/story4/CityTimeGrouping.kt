package app.story4

import android.content.Context
import app.detect.MediaLocation
import app.detect.PictureSignature
import app.dispatch.ShowListenerAdapter
import app.grouping.Group2
import app.grouping.TimeCityGroup
import app.story3.DetectRoundStory
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder

/**
 * Pictures taken in one city within one period; [format] is the strftime pattern naming the
 * period (a fixed text such as "city" puts all of a city's pictures in one period).
 */
abstract class CityTimeGrouping(private val format: String, minPhotos: Int) : DetectRoundStory(minPhotos) {

    override fun getPriority(): Int = 1

    override fun loadGroups(appUtils: ShowListenerAdapter, context: Context, startRound: Long): List<Group2> =
        appUtils.getImageDao(context).listByTimeAndPath(System.currentTimeMillis(), format)
            .filterIsInstance<TimeCityGroup>().filter { accepts(it) }

    override fun loadBeanMedia(appUtils: ShowListenerAdapter, context: Context, bean: Group2): List<MediaLocation> {
        val group = bean as TimeCityGroup
        return appUtils.getImageDao(context).listSimilarByDetails(System.currentTimeMillis(), format, group.timeGroup, group.city)
    }

    /** Whether a group may become this story; every group by default. */
    open fun accepts(group: TimeCityGroup): Boolean = true

    override fun applyBetweenTime(story: ImageStory, toSources: List<PictureSignature>) {
        super.applyBetweenTime(story, toSources)
        StoryBuilder.setLocation(story, toSources)
    }
}
