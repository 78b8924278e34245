package inference

import app.detect.PictureSignature
import people.PeopleStory

/**
 * Stories inferred from what the pictures show rather than from one rule: "memory" takes pictures
 * with people at a labelled scene, "life chip" labelled pictures without people; five or more in
 * a month. [tag] picks which.
 */
class InferenceStoryGenerator(private val storyId: Int, private val tag: String) : PeopleStory(5, 0) {
    override fun getId(): Int = storyId

    override fun getPriority(): Int = 2

    override fun matches(picture: PictureSignature): Boolean {
        val hasPeople = picture.allObjects.any { it.name == "person" }
        val hasScene = picture.getLabelNames().isNotEmpty()
        return hasScene && if (tag == "memory") hasPeople else !hasPeople
    }
}
