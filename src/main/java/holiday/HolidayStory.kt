package holiday

import app.story3.DateGroupStory

/** Christmas Day in any year. */
class HolidayStory : DateGroupStory("12-25") {
    override fun getId(): Int = 514

    override fun getPriority(): Int = 1
}
