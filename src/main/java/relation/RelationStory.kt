package relation

import people.PeopleStory/** Two people together, five or more pictures in a month. */
class RelationStory() : PeopleStory(5, 2, 2) {
    override fun getId(): Int = 221

    override fun getPriority(): Int = 1
}
