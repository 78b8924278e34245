/*
 * Builds a horse story: feed pictures with a nonempty object name equal to "horse" are appended to
 * the caller's list. The selector returns 1 for every picture, so everything collected shares a
 * single group key.
 */
package app.story5

import android.content.Context
import app.detect.PictureSignature
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import story.filter.BaseStoryFilter

class HorseStory(
    force: Int = 3
) : BaseStoryFilter(force) {
    override fun build(
        context: Context,
        stories: MutableList<PictureSignature>,
        feedList: List<PictureSignature>,
        threshold: Float
    ): ImageStory {

        // Equality is case-sensitive, so an object named "Horse" would not match.
        val animals = listOf("horse")

        val filteredPictures = feedList.filter { picture ->
            val pictureAnimals = picture.getObjectNames().filter{ it.isNotEmpty() }
            if (pictureAnimals.isEmpty()) return@filter false
            pictureAnimals.any { it in animals }
        }

        stories.addAll(filteredPictures)
        // Every horse picture falls into one group.
        val p = { _: PictureSignature -> 1 }
        return StoryBuilder.groupStories(this, stories, groupLimit, threshold, p)
    }

    override fun getPriority() = 2

    override fun getId() = 414
}
