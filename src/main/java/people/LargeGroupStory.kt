package people

/** Five or more people, [groupLimit] or more pictures in a month. */
class LargeGroupStory(groupLimit: Int) : PeopleStory(groupLimit, 5) {
    override fun getId(): Int = 232

    override fun getPriority(): Int = 2
}
