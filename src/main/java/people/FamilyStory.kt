package people

/** Family: three to five people with a family label. */
class FamilyStory(groupLimit: Int) : PeopleStory(groupLimit, 3, 5, listOf("Family", "Child", "Baby")) {
    override fun getId(): Int = 218

    override fun getPriority(): Int = 1
}
