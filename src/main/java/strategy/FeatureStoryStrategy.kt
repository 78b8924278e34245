package strategy

import android.content.Context
import app.dispatch.ShowListenerAdapter
import com.selvovan.room.bean.story.ImageStory

/** A strategy that makes its story on its own from the database, once per round. */
interface FeatureStoryStrategy : StoryStrategy {
    fun prod(context: Context, appUtils: ShowListenerAdapter): ImageStory
}
