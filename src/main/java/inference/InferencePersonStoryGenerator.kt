package inference

import app.detect.PictureSignature
import feed.story.StoryBuilder
import people.PeopleStory

/** A day of people: any pictures with people, eight or more on one day. */
class InferencePersonStoryGenerator : PeopleStory(8, 1) {
    override fun getId(): Int = 133

    override fun getPriority(): Int = 2

    override fun groupKey(picture: PictureSignature): Any? = StoryBuilder.dayStart(picture.createTime)
}
