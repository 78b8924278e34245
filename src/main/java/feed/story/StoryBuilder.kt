package feed.story

import app.detect.MediaLocation
import app.detect.PictureSignature
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import strategy.StoryStrategy
import java.util.Calendar

/**
 * The steps the story strategies share: media rows to signatures, removing repeats, sampling a
 * story's pictures and making the story.
 */
object StoryBuilder {

    /** Most pictures one story holds. */
    const val MAX_STORY_PHOTOS = 20

    /** A media row as a signature; its place is kept in extraInfo as "longitude:latitude". */
    fun toSignatures(list: List<MediaLocation>?): List<PictureSignature> =
        list.orEmpty().map {
            val place = if (it.latitude != 0f || it.longitude != 0f) "${it.longitude}:${it.latitude}" else ""
            PictureSignature(-1L, 0L, it.path, it.timestamp, extraInfo = place)
        }

    /** Drops repeats of one file, keeping the first. */
    fun dedupeFeeds(list: List<PictureSignature>): List<PictureSignature> = list.distinctBy { it.mediumPath }

    /**
     * Oldest first. Fewer than [min] pictures give none; more than [max] are thinned to [max]
     * spread evenly over the time line, keeping the first and the last.
     */
    fun sampleFeeds(min: Int, max: Int, photos: List<PictureSignature>): List<PictureSignature> {
        val sorted = dedupeFeeds(photos).sortedBy { it.createTime }
        if (sorted.isEmpty() || sorted.size < min) return emptyList()
        if (sorted.size <= max || max <= 1) return sorted.take(maxOf(max, 1))
        val step = (sorted.size - 1).toFloat() / (max - 1)
        return (0 until max).map { sorted[Math.round(it * step)] }
    }

    /** Midnight, local time, of the day holding [time]. */
    fun dayStart(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * The story of [signatures] for [strategy], matched to the day of its first picture (or
     * [matchDate]); empty when fewer than [minCount] pictures remain after sampling.
     */
    fun buildStory(
        strategy: StoryStrategy,
        signatures: List<PictureSignature>,
        minCount: Int,
        matchDate: Long = 0L
    ): ImageStory {
        val picked = sampleFeeds(minCount, MAX_STORY_PHOTOS, signatures)
        if (picked.isEmpty()) return ImageStory.empty()
        val story = ImageStory.create(
            strategy.priority,
            strategy.id,
            if (matchDate > 0) matchDate else dayStart(picked.first().createTime),
            picked,
            PictureStoryManager.logEnabled
        )
        story.setBetweenTime(picked.first().createTime, picked.last().createTime)
        setLocation(story, picked)
        return story
    }

    /**
     * Groups the pictures kept so far by [grouping] once every page has been read ([threshold]
     * 1) and makes the story of the largest group holding at least [groupLimit] pictures.
     */
    fun groupStories(
        strategy: StoryStrategy,
        stories: List<PictureSignature>,
        groupLimit: Int,
        threshold: Float,
        grouping: (PictureSignature) -> Any?
    ): ImageStory {
        if (threshold < 1f || stories.isEmpty()) return ImageStory.empty()
        val best = dedupeFeeds(stories).groupBy(grouping).values
            .filter { it.size >= maxOf(groupLimit, 1) }
            .maxByOrNull { it.size } ?: return ImageStory.empty()
        return buildStory(strategy, best, maxOf(groupLimit, 1))
    }

    /** Puts the first known place among [picked] on the story. */
    fun setLocation(story: ImageStory, picked: List<PictureSignature>) {
        val place = picked.firstOrNull { it.extraInfo.contains(':') }?.extraInfo ?: return
        val (longitude, latitude) = place.split(':').map { it.toFloatOrNull() ?: 0f }
        story.setLngAndLatValue(longitude, latitude)
    }

    /** How many people object detection found on the picture. */
    fun personCount(signature: PictureSignature): Int = signature.allObjects.count { it.name == "person" }

    /** True when one of the picture's labels or objects is among [names], ignoring case. */
    fun hasAny(signature: PictureSignature, names: Collection<String>): Boolean {
        val wanted = names.map { it.lowercase() }.toSet()
        return (signature.getLabelNames() + signature.getObjectNames()).any { it.lowercase() in wanted }
    }

    /** Month of the picture counted from January 1970, a key for grouping by month. */
    fun monthKey(signature: PictureSignature): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = signature.createTime
        return calendar[Calendar.YEAR] * 12 + calendar[Calendar.MONTH]
    }
}

/** The media page as signatures, as [StoryBuilder.toSignatures] makes them. */
fun List<MediaLocation>.toSignatures(): List<PictureSignature> = StoryBuilder.toSignatures(this)
