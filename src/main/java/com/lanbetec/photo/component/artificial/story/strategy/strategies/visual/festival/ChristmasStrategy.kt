/*
 * Collects media labelled "Santa claus" or "Christmas" whose timestamp falls on 25 December in the
 * device's default time zone and adds them to the caller's target list. It then builds a story
 * grouped by calendar day, bounded by the inherited minCount and maxCount. isAnnual returns true
 * for this strategy.
 */
package com.lanbetec.photo.component.artificial.story.strategy.strategies.visual.festival

import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.strategy.strategies.visual.BaseVisualStrategy
import i8.DetectedMedia
import qa.StoryBuilder
import java.util.Calendar

class ChristmasStrategy : BaseVisualStrategy(2) {

    override fun onProcess(
        context: Context,
        targetList: MutableList<DetectedMedia>,
        sourceList: List<DetectedMedia>,
        similarity: Float,
    ): ImageStory {

        // One Calendar is shared by the filter loop and the key lambda, and each use sets
        // timeInMillis before reading fields, so no earlier state leaks into the result.
        val calendar = Calendar.getInstance()

        val filter1 = listOf("Santa claus", "Christmas")
        val mediaList = mutableListOf<DetectedMedia>()
        sourceList.forEach { imageData ->
            if (imageData.labels.any { it in filter1 }) {
                calendar.timeInMillis = imageData.timestamp
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                // Calendar.MONTH is zero-based, so 11 is December, and a labelled photo from 24
                // December is skipped.
                if (month == 11 && day == 25) {
                    mediaList.add(imageData)
                }
            }
        }

        // Items already in the target list are kept, so the key lambda may also see days other
        // than 25 December.
        targetList.addAll(mediaList)

        return StoryBuilder.buildStoryByDate(this, targetList, minCount, maxCount, similarity) { media ->
            calendar.timeInMillis = media.timestamp
            val year = calendar.get(Calendar.YEAR).toString()
            // The month is shifted back to one-based with no zero padding, so MONTH 11 and day 25
            // give "year-12-25", while a single-digit month or day stays one character.
            val month = (calendar.get(Calendar.MONTH) + 1).toString()
            val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
            "${year}-${month}-${day}"
        }
    }

    override fun isAnnual(): Boolean {
        return true
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun getId(): Int {
        return 515
    }

}
