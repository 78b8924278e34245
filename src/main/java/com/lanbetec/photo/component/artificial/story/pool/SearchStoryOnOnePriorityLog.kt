/*
 * Builds the log line for one priority level: how many stories it found and how many are still
 * wanted.
 */
package com.lanbetec.photo.component.artificial.story.pool

import com.selvovan.room.bean.story.ImageStory
import kotlin.jvm.internal.Ref

private class SearchStoryOnOnePriorityLog(
    val priority: Int,
    val recommendList: List<ImageStory>,
    val remainingCount: Ref.IntRef
) : () -> String {
    /**
     * The IntRef is read when the line is built, so any later change to its element shows up in
     * the text.
     */
    override fun invoke(): String {
        return "searchStoryOnOnePriority, " +
                "priority = $priority, find = ${recommendList.size}, " +
                "remainingCount = ${remainingCount.element}"
    }
}
