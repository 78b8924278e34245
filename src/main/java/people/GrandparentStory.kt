/*
 * Matches pictures carrying [label] with any number of people, zero included, grouped by month.
 */
package people

/** Pictures labelled [label] (grandparents). */
class GrandparentStory(label: String, groupLimit: Int) : PeopleStory(groupLimit, 0, labels = listOf(label)) {
    override fun getId(): Int = 217

    override fun getPriority(): Int = 1
}
