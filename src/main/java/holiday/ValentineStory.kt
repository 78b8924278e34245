package holiday

import app.story3.DateGroupStory

/** Valentine's Day in any year; [monthDay] is its "MM-dd". */
class ValentineStory(monthDay: String) : DateGroupStory(monthDay) {
    override fun getId(): Int = 512

    override fun getPriority(): Int = 1
}
