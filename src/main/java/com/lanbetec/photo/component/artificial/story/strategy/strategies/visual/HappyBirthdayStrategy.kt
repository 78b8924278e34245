/*
 * A visual strategy that collects photos showing a cake scene with at least one person, then
 * groups them by the calendar day they were taken. The collected matches are handed to
 * StoryBuilder.createGroupedStory.
 */
package com.lanbetec.photo.component.artificial.story.strategy.strategies.visual

import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import detect.DetectedMedia
import builder.StoryBuilder
import java.util.Calendar

class HappyBirthdayStrategy : BaseVisualStrategy(1) {
    override fun getId(): Int {
        return 218
    }

    override val minImageCount: Int get() {
        return 0
    }

    override fun onProcess(context: Context, mediaDate: MutableList<DetectedMedia>, detectedMedia: List<DetectedMedia>, current: Float): ImageStory? {
        val birthdayList = mutableListOf<DetectedMedia>()
        for (item in detectedMedia) {
            val objectList = item.objectLabels()
            // Both label checks must pass; a cake with no "person" object is skipped.
            val isBirthday = (item.sceneLabels().contains("Cake") && objectList.count { it == "person" } >= 1)
            if (isBirthday) {
                birthdayList.add(item)
            }
        }

        // The caller's mediaDate list is mutated here, not copied.
        mediaDate.addAll(birthdayList)
        val calender = Calendar.getInstance()
        return StoryBuilder
            .createGroupedStory(
                this,
                mediaDate,
                minCount,
                maxCount,
                current
            ) {
                // One Calendar is reused for every item. MONTH is zero-based, so year 2021, month
                // index 2, day 5 gives "2021-3-5", with no zero padding.
                calender.timeInMillis = it.dateTaken
                "${calender.get(Calendar.YEAR)}-${calender.get(Calendar.MONTH) + 1}-${calender.get(Calendar.DAY_OF_MONTH)}"
            }
    }
}
