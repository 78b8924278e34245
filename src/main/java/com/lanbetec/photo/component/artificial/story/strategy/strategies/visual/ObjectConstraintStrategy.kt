/*
 * A base for visual strategies that keep pictures whose object labels include "horse" and pass
 * them to StoryBuilder.createStory.
 */
package com.lanbetec.photo.component.artificial.story.strategy.strategies.visual

import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import detect.DetectedMedia
import builder.StoryBuilder

abstract class ObjectConstraintStrategy : BaseVisualStrategy(2) {

    override fun onProcess(context: Context, mediaDate: MutableList<DetectedMedia>, detectedMedia: List<DetectedMedia>, current: Float): ImageStory? {
        val selectedMediumDetectedList = listOf("horse")
        val findData = mutableListOf<DetectedMedia>()
        for (item in detectedMedia) {
            // Empty labels are dropped before the membership test against the one-entry list.
            val isMatch = item.objectLabels().filter {
                it.isNotEmpty()
            }.any {
                it in selectedMediumDetectedList
            }
            if (isMatch) {
                findData.add(item)
            }
        }

        // Matches are appended to the caller's mediaDate list before the builder receives it.
        mediaDate.addAll(findData)
        return StoryBuilder
            .createStory(
                this,
                mediaDate,
                current
            ) {
                1
            }

    }
}
