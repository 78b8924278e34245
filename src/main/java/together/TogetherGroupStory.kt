package together

import people.PeopleStory/** Three or four people together on one day. */
class TogetherGroupStory(groupLimit: Int) : PeopleStory(groupLimit, 3, 4) {
    override fun getId(): Int = 232

    override fun getPriority(): Int = 2

    override fun groupKey(picture: app.detect.PictureSignature): Any? = feed.story.StoryBuilder.dayStart(picture.createTime)
}
