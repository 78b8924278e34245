package people

/** A couple: two people with a couple label. */
class CoupleStory(groupLimit: Int) : PeopleStory(groupLimit, 2, 2, listOf("Couple", "Bride", "Marriage", "Love")) {
    override fun getId(): Int = 223

    override fun getPriority(): Int = 1
}
