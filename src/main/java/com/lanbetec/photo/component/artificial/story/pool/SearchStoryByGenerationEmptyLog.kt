/*
 * Builds the log line for a generation whose story search came back empty.
 */
package com.lanbetec.photo.component.artificial.story.pool

private class SearchStoryByGenerationEmptyLog(
    val generation: Int
) : () -> String {
    override fun invoke(): String {
        return "searchStoryByGeneration, generation = $generation, storyList is empty"
    }
}
