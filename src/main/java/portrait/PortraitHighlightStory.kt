package portrait

import people.PeopleStory/** Close portraits: one person found with high confidence, three or more in a month. */
class PortraitHighlightStory() : PeopleStory(3, 1, 1, minScore = 0.9f) {
    override fun getId(): Int = 213

    override fun getPriority(): Int = 1
}
