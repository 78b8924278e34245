package rules

import android.content.Context
import app.dispatch.ShowListenerAdapter
import com.selvovan.room.bean.story.ImageStory
import strategy.FeatureStoryStrategy

/** A strategy that builds its story in one query pass over the media table. */
interface StoryRule : FeatureStoryStrategy {
    /** True when only media detected since the current detection round began are read. */
    fun usesStartRound(): Boolean = false

    fun buildStory(context: Context, appUtils: ShowListenerAdapter): ImageStory

    override fun prod(context: Context, appUtils: ShowListenerAdapter): ImageStory = buildStory(context, appUtils)
}
