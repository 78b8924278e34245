package people

import android.content.Context
import app.detect.PictureSignature
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import story.filter.BaseStoryFilter

/**
 * Pictures by the people object detection found on them: between [minPeople] and [maxPeople]
 * people, each found with at least [minScore], and, when [labels] is not empty, one of those
 * labels too. The pictures are grouped by month (or by [groupKey]); the fullest group holding at
 * least [groupLimit] pictures becomes the story.
 */
abstract class PeopleStory(
    groupLimit: Int,
    private val minPeople: Int,
    private val maxPeople: Int = Int.MAX_VALUE,
    private val labels: List<String> = emptyList(),
    private val minScore: Float = 0f
) : BaseStoryFilter(groupLimit) {

    open fun groupKey(picture: PictureSignature): Any? = StoryBuilder.monthKey(picture)

    open fun matches(picture: PictureSignature): Boolean {
        val people = picture.allObjects.filter { it.name == "person" }
        return people.size in minPeople..maxPeople && people.all { it.score >= minScore } &&
            (labels.isEmpty() || StoryBuilder.hasAny(picture, labels))
    }

    override fun build(
        context: Context,
        stories: MutableList<PictureSignature>,
        feedList: List<PictureSignature>,
        threshold: Float
    ): ImageStory {
        stories.addAll(feedList.filter { matches(it) })
        return StoryBuilder.groupStories(this, stories, groupLimit, threshold) { groupKey(it) }
    }
}
