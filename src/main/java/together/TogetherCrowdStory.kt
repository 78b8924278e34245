package together

import people.PeopleStory/** Five or more people together on one day. */
class TogetherCrowdStory(groupLimit: Int) : PeopleStory(groupLimit, 5) {
    override fun getId(): Int = 232

    override fun getPriority(): Int = 2

    override fun groupKey(picture: app.detect.PictureSignature): Any? = feed.story.StoryBuilder.dayStart(picture.createTime)
}
