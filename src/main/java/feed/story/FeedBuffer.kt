package feed.story

import java.util.Collections

/** The days already given to one story in this run, shared by the strategies that must not repeat them. */
class FeedBuffer {
    private val days: MutableSet<Long> = Collections.synchronizedSet(HashSet())

    /** Takes [dayStart] for a story; false when another strategy took it first. */
    fun take(dayStart: Long): Boolean = days.add(dayStart)
}
