package portrait

import people.PeopleStory/** Portraits: pictures of one person, five or more in a month. */
class PortraitStory() : PeopleStory(5, 1, 1) {
    override fun getId(): Int = 211

    override fun getPriority(): Int = 1
}
