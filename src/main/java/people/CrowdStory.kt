package people

/** A crowd: five or more people with a crowd label. */
class CrowdStory(groupLimit: Int) : PeopleStory(groupLimit, 5, labels = listOf("Crowd", "Party", "Concert", "Festival")) {
    override fun getId(): Int = 231

    override fun getPriority(): Int = 2
}
