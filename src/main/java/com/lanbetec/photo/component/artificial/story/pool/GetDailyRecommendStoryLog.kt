/*
 * Builds a getRecommendedStoriesOnDate log line with the day's timestamp and the recommended
 * stories.
 */
package com.lanbetec.photo.component.artificial.story.pool

import com.selvovan.room.bean.story.ImageStory

private class GetDailyRecommendStoryLog(
    val theTimeOfToday: Long,
    val recommendedList: List<ImageStory>
) : () -> String {
    override fun invoke(): String {
        // Only the storyId values are listed, one per story, in list order.
        return "getRecommendedStoriesOnDate," +
                "theTimeOfToday = $theTimeOfToday, " +
                "recommendedList = ${recommendedList.map { it.storyId }}"
    }
}
