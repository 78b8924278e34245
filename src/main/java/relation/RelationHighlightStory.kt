package relation

import people.PeopleStory/** Two people close up, both found with high confidence. */
class RelationHighlightStory() : PeopleStory(3, 2, 2, minScore = 0.9f) {
    override fun getId(): Int = 223

    override fun getPriority(): Int = 1
}
