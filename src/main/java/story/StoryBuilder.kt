/*
 * Turns a subclass's queried photos into one ImageStory. buildStory passes minPhotos, maxPhotos
 * and the result of queryItems to sampleFeeds, then dates the story at local midnight of the first
 * sampled photo. A valid story is then given the creation times of its first and last photos.
 * Subclasses supply queryItems and may replace applyBetweenTime.
 */
package story

import albumsource.AlbumSourceBuilder
import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import app.detect.PictureSignature
import app.dispatch.ShowListenerAdapter
import java.text.ParseException
import java.util.Calendar
import feed.story.StoryBuilder as StoryUtils

abstract class StoryBuilder(val minPhotos: Int, val maxPhotos: Int) :
    AlbumSourceBuilder {

    /**
     * With one argument, maxPhotos defaults to 20.
     */
    constructor(minPhotos: Int) : this(minPhotos, 20)

    /** The story's priority, for the rules that give it as their type. */
    open fun getType(): Int = 0

    override fun getPriority(): Int = getType()

    override fun isRemote(): Boolean {
        return false
    }

    override fun isCacheable(): Boolean {
        return false
    }

    @Throws(ParseException::class)
    final override fun buildStory(
        context: Context,
        appUtils: ShowListenerAdapter
    ): ImageStory {
        val photos = queryItems(context, appUtils)
        val toSources = StoryUtils.sampleFeeds(minPhotos, maxPhotos, photos)
        if (toSources.isNotEmpty()) {
            var showingTime: Long
            // The return inside this inline run leaves buildStory itself, so the empty story below
            // is reached only when sampling yields nothing.
            run {
                if (toSources.isEmpty()) {
                    showingTime = 0
                } else {
                    val firstPhoto = toSources.first()
                    val createTime = firstPhoto!!.createTime
                    val calendar = Calendar.getInstance()
                    calendar.setTimeInMillis(createTime)
                    // Truncates to midnight in the default time zone, e.g. a first photo taken at
                    // 15:42:07.300 gives 00:00:00.000 of that day.
                    calendar[Calendar.HOUR_OF_DAY] = 0
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                    showingTime = calendar.timeInMillis
                }
                val story: ImageStory

                story = if (toSources.isEmpty()) {
                    ImageStory.empty()
                } else {
                    ImageStory.create(
                        sourceType(),
                        getId(),
                        showingTime,
                        toSources,
                        PictureStoryManager.logEnabled
                    )
                }

                // Between times are set only on a valid story; an invalid one is returned as
                // created.
                if (story.isValid()) {
                    applyBetweenTime(story, toSources)
                }
                return story
            }
        }
        return ImageStory.empty()
    }

    open fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    open fun applyBetweenTime(story: ImageStory, toSources: List<PictureSignature>) {
        if (toSources.isEmpty()) {
            return
        }
        // Takes the first and last entries in list order, not the minimum and maximum, so it
        // relies on the order sampleFeeds returns.
        story.setBetweenTime(toSources.first().createTime, toSources.last().createTime)
    }

    @Throws(ParseException::class)
    abstract fun queryItems(context: Context, appUtils: ShowListenerAdapter): List<PictureSignature>
}
