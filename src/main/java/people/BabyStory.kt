package people

/** Pictures labelled [label] (a baby). */
class BabyStory(label: String, groupLimit: Int) : PeopleStory(groupLimit, 0, labels = listOf(label)) {
    override fun getId(): Int = 216

    override fun getPriority(): Int = 1
}
