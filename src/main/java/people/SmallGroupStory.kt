package people

/** Three or four people, [groupLimit] or more pictures in a month. */
class SmallGroupStory(groupLimit: Int) : PeopleStory(groupLimit, 3, 4) {
    override fun getId(): Int = 232

    override fun getPriority(): Int = 2
}
