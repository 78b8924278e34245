/*
 * Builds a recent-days story over a random window length. It tries RecentDaysStory for each length
 * from 3 to 30 days, in an order fixed by the seed. The first valid story is returned, or an empty
 * one if none qualifies.
 */
package app.story3

import android.content.Context
import app.dispatch.ShowListenerAdapter
import com.selvovan.room.bean.story.ImageStory
import rules.StoryRule
import kotlin.random.Random

class RandomStory(seed: Long) : StoryRule {

    override fun getId(): Int = 121
    private val dayStory = RecentDaysStory(0)
    private val random = Random(seed)

    override fun getPriority(): Int {
        return 0
    }

    override fun usesStartRound(): Boolean {
        return false
    }

    override fun isRepeatable(): Boolean {
        return false
    }

    override fun buildStory(context: Context, appUtils: ShowListenerAdapter): ImageStory {
        // 以随机顺序尝试 3..30 天的区间
        val days = (3..30).shuffled(random)
        val stories = days.map { RecentDaysStory(it) }
        for (s in stories) {
            val story = s.buildStory(context, appUtils)
            if (story.isValid()) return story
        }
        return ImageStory.empty()
    }
}
