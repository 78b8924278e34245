/*
 * Formats one daily pool entry as its index followed by the story's toString text.
 */
package com.lanbetec.photo.component.artificial.story.pool

import com.selvovan.room.bean.story.ImageStory

private class DailyRecommendPoolItemLog(
    val index: Int,
    val item: ImageStory
) : () -> String {
    override fun invoke(): String {
        return "index=$index,$item"
    }
}
