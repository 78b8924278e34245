package query

import android.content.Context
import app.detect.PictureSignature
import app.dispatch.ShowListenerAdapter
import app.grouping.DateGroup
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import prefs.PreferenceStore
import strategy.FeatureStoryStrategy

/**
 * A scene story: pictures whose labels include one of [getLabels], grouped by [getDatePattern];
 * the fullest group with at least [getSize] pictures becomes the story. A non-empty [label] must
 * also be found on each picture, as an object or a label, at least [mode] times.
 */
abstract class DateGroupQuery(
    val label: String,
    val mode: Int,
    @get:JvmName("sizeValue")
    val size: Int
) : FeatureStoryStrategy {

    abstract fun getLabels(): List<String>

    open fun getSize(): Int = size

    open fun getDatePattern(): String = "%Y-%m-%d"

    override fun getPriority(): Int = 2

    /** The date groups of the pictures detected after [lastUid] carrying one of the labels. */
    open fun loadGroups(dao: ShowListenerAdapter, context: Context, lastUid: Long): List<DateGroup> {
        val now = System.currentTimeMillis()
        return getLabels()
            .flatMap { (dao.getPictureLabelDao(context).findByKey(now, getDatePattern(), lastUid, it) as List<*>).filterIsInstance<DateGroup>() }
            .groupBy { it.date }
            .map { (date, groups) -> DateGroup(groups.sumOf { it.num }, date) }
    }

    /** The pictures of [bean]'s time range that carry one of the labels. */
    open fun queryBetweenTime(dao: ShowListenerAdapter, context: Context, bean: DateGroup, lastUid: Long): List<PictureSignature> {
        val (start, end) = bean.getTimeRange()
        return getLabels()
            .flatMap { dao.getPictureLabelDao(context).findByName(start, it, end, lastUid) as List<PictureSignature> }
            .distinctBy { it.mediumPath }
    }

    open fun pickFromBean(dao: ShowListenerAdapter, context: Context, group: DateGroup, lastUid: Long): List<PictureSignature> =
        queryBetweenTime(dao, context, group, lastUid)

    open fun applyBetweenTime(story: ImageStory, pictures: List<PictureSignature>) {
        story.setBetweenTime(pictures.minOf { it.createTime }, pictures.maxOf { it.createTime })
    }

    private fun hasLabel(picture: PictureSignature): Boolean =
        label.isEmpty() || (picture.getObjectNames() + picture.getLabelNames()).count { it.equals(label, true) } >= maxOf(mode, 1)

    override fun prod(context: Context, appUtils: ShowListenerAdapter): ImageStory {
        val lastUid = PreferenceStore.getLong(0L, "key_picture_detect_round_start")
        val least = maxOf(getSize(), 1)
        for (group in loadGroups(appUtils, context, lastUid).filter { it.num >= least }.sortedByDescending { it.num }) {
            val pictures = pickFromBean(appUtils, context, group, lastUid).filter { hasLabel(it) }
            val story = StoryBuilder.buildStory(this, pictures, least)
            if (story.isValid()) {
                applyBetweenTime(story, pictures)
                return story
            }
        }
        return ImageStory.empty()
    }
}
