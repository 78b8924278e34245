package people

import app.detect.PictureSignature
import feed.story.StoryBuilder

/** Selfies: one person filling much of the picture (found with a very high score), or labelled [label]. */
class SelfieStory(private val label: String, groupLimit: Int) : PeopleStory(groupLimit, 1, 1, minScore = 0.95f) {
    override fun getId(): Int = 215

    override fun getPriority(): Int = 1

    override fun matches(picture: PictureSignature): Boolean =
        super.matches(picture) || StoryBuilder.hasAny(picture, listOf(label))
}
