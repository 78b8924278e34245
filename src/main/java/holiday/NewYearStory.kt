package holiday

import app.story3.DateGroupStory

/** New Year's Day in any year; [monthDay] is its "MM-dd". */
class NewYearStory(monthDay: String) : DateGroupStory(monthDay) {
    override fun getId(): Int = 511

    override fun getPriority(): Int = 1
}
