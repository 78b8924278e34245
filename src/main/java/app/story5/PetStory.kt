/*
 * Builds a pet story from feed pictures that carry a Pet, Dog or Cat label or, failing that, a
 * detected object named cat or dog. Matches are appended to the caller's list, which is then
 * grouped by month through SelectorFunction(0).
 */
package app.story5

import android.content.Context
import app.detect.PictureSignature
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import story.filter.BaseStoryFilter

class PetStory : BaseStoryFilter(3) {

    val pets = listOf("cat", "dog")
    val petLabels = listOf("Pet", "Dog", "Cat")
    override fun build(
        context: Context,
        stories: MutableList<PictureSignature>,
        feedList: List<PictureSignature>,
        threshold: Float
    ): ImageStory {
        val filteredPictures = feedList.filter { picture ->
            val labels = picture.getLabelNames()
            // Labels are compared with capitalised names and objects with lowercase ones, so each
            // list must keep its own casing.
            var isPet = labels.any { label ->
                petLabels.contains(label)
            }
            if(!isPet) {
                // Reads names from allObjects, not getObjectNames, and drops empty names before
                // matching.
                val objectNames = picture.allObjects.map { it.name }.filter{ it.isNotEmpty() }
                if(objectNames.isEmpty()) return@filter false
                isPet = objectNames.any { it in pets }
            }
            isPet
        }

        stories.addAll(filteredPictures)
        val p = SelectorFunction(0)
        return StoryBuilder.groupStories(this, stories, groupLimit, threshold, p)
    }

    override fun getPriority() = 0

    override fun getId() = 413
}
