package gathering

import people.PeopleStory/** A gathering: three or more people on one day. */
class GatheringStory(groupLimit: Int) : PeopleStory(groupLimit, 3) {
    override fun getId(): Int = 222

    override fun getPriority(): Int = 2

    override fun groupKey(picture: app.detect.PictureSignature): Any? = feed.story.StoryBuilder.dayStart(picture.createTime)
}
