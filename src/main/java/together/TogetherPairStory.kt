/*
 * Groups pictures under the start of their creation day; its id 231 matches TogetherTagStory's.
 */
package together

import people.PeopleStory/** Two people together on one day. */
class TogetherPairStory(groupLimit: Int) : PeopleStory(groupLimit, 2, 2) {
    override fun getId(): Int = 231

    override fun getPriority(): Int = 2

    override fun groupKey(picture: app.detect.PictureSignature): Any? = feed.story.StoryBuilder.dayStart(picture.createTime)
}
