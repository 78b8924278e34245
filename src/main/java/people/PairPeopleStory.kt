package people

/** Two people, [groupLimit] or more pictures in a month. */
class PairPeopleStory(groupLimit: Int) : PeopleStory(groupLimit, 2, 2) {
    override fun getId(): Int = 221

    override fun getPriority(): Int = 2
}
