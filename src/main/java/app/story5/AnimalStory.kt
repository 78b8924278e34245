/*
 * Builds an animal story: feed pictures whose detected object names include an entry of the
 * animals list are appended to the caller's list, and that whole list is grouped by month through
 * StoryBuilder.
 */
package app.story5

import android.content.Context
import app.detect.PictureSignature
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import story.filter.BaseStoryFilter

class AnimalStory : BaseStoryFilter(3) {

    val animals =
        listOf("sheep", "cow", "elephant", "bear", "zebra", "giraffe", "cattle", "insect", "penguin", "duck", "turtle", "crocodile")

    override fun build(
        context: Context,
        stories: MutableList<PictureSignature>,
        feedList: List<PictureSignature>,
        threshold: Float
    ): ImageStory {
        val filteredPictures = feedList.filter { picture ->
            val objectNames = picture.getObjectNames()
            if (objectNames.isEmpty()) return@filter false
            // Matching is exact and case-sensitive string equality.
            objectNames.any { it in animals }
        }
        // Matches are appended after whatever the caller already collected, and no duplicates are
        // removed.
        stories.addAll(filteredPictures)
        // Kind 0 keys each picture by whole months since epoch day 0.
        val grouping = SelectorFunction(0)
        return StoryBuilder.groupStories(this, stories, groupLimit, threshold, grouping)
    }

    override fun getPriority() = 1
    override fun getId() = 412
}
