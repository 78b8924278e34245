package together

import people.PeopleStory

/**
 * People together at a scene: at least two people (and [minCount]) with a scene label ([label], or
 * any outdoor scene), [groupLimit] or more pictures in a month.
 */
class TogetherTagStory(label: String, minCount: Int, groupLimit: Int) : PeopleStory(
    groupLimit,
    maxOf(minCount, 2),
    labels = if (label.isEmpty()) listOf("Sky", "Forest", "Desert", "Beach", "Snow", "Sunset") else listOf(label)
) {
    override fun getId(): Int = 231

    override fun getPriority(): Int = 2
}
