package portrait

import people.PeopleStory/** Portraits outdoors: one person with a scene label ([label], or any outdoor scene). */
class PortraitTagStory(label: String, minCount: Int, groupLimit: Int) : PeopleStory(groupLimit, 1, 1, if (label.isEmpty()) listOf("Sky", "Forest", "Desert", "Beach", "Snow", "Sunset") else listOf(label)) {
    override fun getId(): Int = 214

    override fun getPriority(): Int = 1
}
