package holiday

import app.story3.DateGroupStory

/** Halloween in any year; [monthDay] is its "MM-dd". */
class HalloweenStory(monthDay: String) : DateGroupStory(monthDay) {
    override fun getId(): Int = 513

    override fun getPriority(): Int = 1
}
