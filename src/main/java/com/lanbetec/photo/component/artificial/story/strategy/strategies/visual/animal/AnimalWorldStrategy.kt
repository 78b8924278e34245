/*
 * Selects media whose tags include one of a fixed set of animal words and appends them to the
 * caller's target list. It then passes that whole list to StoryBuilder.buildGeneralStory, keyed by
 * StoryBuilder.getDateKey of each timestamp.
 */
package com.lanbetec.photo.component.artificial.story.strategy.strategies.visual.animal

import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.strategy.strategies.visual.BaseVisualStrategy
import i8.DetectedMedia
import qa.StoryBuilder

class AnimalWorldStrategy : BaseVisualStrategy(3) {

    private val animalKeywords = listOf("sheep", "cow", "elephant", "bear", "zebra", "giraffe", "cattle", "insect","penguin","duck", "turtle", "crocodile")

    override fun onProcess(
        context: Context,
        targetList: MutableList<DetectedMedia>,
        sourceList: List<DetectedMedia>,
        similarity: Float,
    ): ImageStory {
        // Matching is exact and case-sensitive list membership, so a tag such as "Sheep" or "sheep
        // herd" does not count.
        val mediaList = sourceList.filter { imageData ->
            imageData.tags.any { it in animalKeywords }
        }

        // The caller's list is changed in place, so items already in it are grouped together with
        // these matches.
        targetList.addAll(mediaList)
        return StoryBuilder.buildGeneralStory(this, targetList, similarity) { StoryBuilder.getDateKey(it.timestamp) }
    }

    override fun getPriority(): Int {
        return 1
    }

    override fun getId(): Int {
        return 412
    }
}
