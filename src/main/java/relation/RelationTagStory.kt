package relation

import people.PeopleStory

/**
 * Two people (variant 0) or three or more (variant 1) with a scene label ([label], or any outdoor
 * scene), [groupLimit] or more pictures in a month; at least [minCount] people per picture.
 */
class RelationTagStory(minCount: Int, groupLimit: Int, private val variant: Int, label: String) : PeopleStory(
    groupLimit,
    maxOf(minCount, if (variant == 0) 2 else 3),
    if (variant == 0) 2 else Int.MAX_VALUE,
    if (label.isEmpty()) listOf("Sky", "Forest", "Desert", "Beach", "Snow", "Sunset") else listOf(label)
) {
    override fun getId(): Int = if (variant == 0) 221 else 222

    override fun getPriority(): Int = 2
}
