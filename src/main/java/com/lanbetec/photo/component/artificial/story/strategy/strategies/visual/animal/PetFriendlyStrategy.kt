/*
 * Picks media that look like pets, either by a label or by an image tag name, and appends them to
 * the caller's target list. It then builds a general story from that list, keyed by
 * StoryBuilder.getDateKey of each timestamp.
 */
package com.lanbetec.photo.component.artificial.story.strategy.strategies.visual.animal

import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.strategy.strategies.visual.BaseVisualStrategy
import i8.DetectedMedia
import qa.StoryBuilder

class PetFriendlyStrategy : BaseVisualStrategy(3) {

    private val petKeywords = listOf("cat", "dog")
    private val petLabels = listOf("Pet", "Dog", "Cat")

    override fun onProcess(
        context: Context,
        targetList: MutableList<DetectedMedia>,
        sourceList: List<DetectedMedia>,
        similarity: Float,
    ): ImageStory {
        val mediaList = sourceList.filter { imageData ->
            val labelMatch = imageData.labels.any { it in petLabels }

            val keywordMatch = imageData.imageTags
                .map { it.name }
                .filter { it.isNotEmpty() }
                .any { it in petKeywords }

            // Either test is enough, and an item passing both is still added only once.
            labelMatch || keywordMatch
        }

        // The caller's list is changed in place, so earlier items in it also reach the story
        // builder.
        targetList.addAll(mediaList)
        return StoryBuilder.buildGeneralStory(this, targetList, similarity) { StoryBuilder.getDateKey(it.timestamp) }
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun getId(): Int {
        return 413
    }
}
