/*
 * Builds the log line that ends buildRecommendPool when it is invoked, with the special and daily
 * story counts.
 */
package com.lanbetec.photo.component.artificial.story.pool

import com.selvovan.room.bean.story.ImageStory

private class BuildRecommendPoolEndLog(
    val specialRecommendStory: List<ImageStory>,
    val dailyRecommendStory: List<ImageStory>
) : () -> String {
    override fun invoke(): String {
        // Only the list sizes are logged, not the stories.
        return "end buildRecommendPool, specialRecommendStory.size = ${specialRecommendStory.size}, dailyRecommendStory.size = ${dailyRecommendStory.size}"
    }
}
