/*
 * Builds a Christmas story. From the feed it keeps pictures labeled Santa claus or Christmas whose
 * creation time falls on 25 December in the default time zone. It adds them to storyMedias and
 * groups them through StoryBuilder.groupStories. It is always available, has priority 0 and
 * reports id 515 whatever id the constructor gets.
 */
package story2

import android.content.Context
import app.detect.PictureSignature
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import filter.FilterState
import story.filter.BaseStoryFilter
import java.util.Calendar

/**
 * @Desc: 圣诞节
 */
class ChristmasStoryProvider(id: Int):BaseStoryFilter(id) {
    override val isAvailable: Boolean
        get() = true

    override val priority: Int
        get() = 0

    override val id: Int
        get() = 515

    override fun createStory(
        context: Context,
        storyMedias: MutableList<PictureSignature>,
        feedList: MutableList<PictureSignature>,
        minStoryCount: Float
    ): ImageStory {
        // One Calendar is reused for every picture's date check and then passed into FilterState.
        val calendar = Calendar.getInstance()
        val storyLabels = listOf("Santa claus","Christmas")
        val filterList = feedList
            .filter {
                val labelNames=it.labelNames
                if (labelNames.isEmpty()) {
                    return@filter false
                }
                // A picture passes if a matching label meets a 25 December creation date. E.g. a
                // Christmas-labeled photo from 24 December fails, and a second matching label
                // cannot rescue it, since it checks the same date.
                labelNames.any { label ->
                    if (storyLabels.contains(label)) {
                        calendar.timeInMillis=it.createTime
                        val month=calendar.get(Calendar.MONTH)
                        val day=calendar.get(Calendar.DAY_OF_MONTH)
                        return@any month==Calendar.DECEMBER&&day==25
                    } else {
                        return@any false
                    }
                }
            }
        // Earlier entries in storyMedias stay. The calendar passed on holds the last checked
        // picture's time, or the current time if no label matched.
        storyMedias.addAll(filterList)
        return StoryBuilder.groupStories(this ,storyMedias,storyType,minStoryCount,
            FilterState(calendar, 2)
        )
    }
}
