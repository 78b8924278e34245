package portrait

import people.PeopleStory/** Pictures of exactly [count] people, three or more on one day. */
class PortraitCountStory(count: Int) : PeopleStory(3, count, count) {
    override fun getId(): Int = 212

    override fun getPriority(): Int = 1

    override fun groupKey(picture: app.detect.PictureSignature): Any? = feed.story.StoryBuilder.dayStart(picture.createTime)
}
