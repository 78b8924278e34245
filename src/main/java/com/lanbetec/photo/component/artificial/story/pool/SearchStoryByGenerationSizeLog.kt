/*
 * Builds, only when invoked, the log line giving how many stories were found for one generation.
 */
package com.lanbetec.photo.component.artificial.story.pool

import com.selvovan.room.bean.story.ImageStory

private class SearchStoryByGenerationSizeLog(
    val generation: Int,
    val targetList: List<ImageStory>
) : () -> String {
    override fun invoke(): String {
        return "searchStoryByGeneration, generation = $generation, storyList.size = ${targetList.size}"
    }
}
