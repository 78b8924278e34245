package people

/** Friends: three or more people with a leisure label. */
class FriendStory(groupLimit: Int) : PeopleStory(groupLimit, 3, labels = listOf("Friends", "Party", "Fun", "Leisure")) {
    override fun getId(): Int = 231

    override fun getPriority(): Int = 2
}
