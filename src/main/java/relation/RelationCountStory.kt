package relation

import people.PeopleStory/** Pictures of exactly [count] people, three or more on one day. */
class RelationCountStory(count: Int) : PeopleStory(3, count, count) {
    override fun getId(): Int = 222

    override fun getPriority(): Int = 1

    override fun groupKey(picture: app.detect.PictureSignature): Any? = feed.story.StoryBuilder.dayStart(picture.createTime)
}
