package story.filter

import android.content.Context
import app.detect.MediaLocation
import app.detect.PictureSignature
import app.dispatch.ShowListenerAdapter
import com.selvovan.room.bean.story.ImageStory
import feed.story.StoryBuilder
import paging.SignaturePagedLoader
import strategy.FeatureStoryStrategy
import strategy.PersonStoryStrategy

/**
 * A strategy that picks pictures by their detected objects and labels. [build] keeps the
 * matching pictures of each page in the list it is given and makes the story once the last page
 * is read; at least [groupLimit] pictures must fall into one group.
 */
abstract class BaseStoryFilter(val groupLimit: Int) : PersonStoryStrategy, FeatureStoryStrategy {

    abstract fun build(
        context: Context,
        stories: MutableList<PictureSignature>,
        feedList: List<PictureSignature>,
        threshold: Float
    ): ImageStory

    override fun process(
        context: Context,
        stories: MutableList<PictureSignature>,
        feedList: List<PictureSignature>,
        threshold: Float
    ): ImageStory = build(context, stories, feedList, threshold)

    override val storyType: Int
        get() = 0

    override fun filter(mediums: List<MediaLocation>): List<PictureSignature> = StoryBuilder.toSignatures(mediums)

    /** Reads every page of signatures detected in this round and builds on each. */
    override fun prod(context: Context, appUtils: ShowListenerAdapter): ImageStory {
        val loader = SignaturePagedLoader(context)
        loader.begin(System.currentTimeMillis())
        val kept = ArrayList<PictureSignature>()
        while (loader.hasMore) {
            val page = loader.nextPage()
            val progress = if (loader.hasMore && loader.totalCount > 0) loader.loadedCount.toFloat() / loader.totalCount else 1f
            val story = build(context, kept, page, progress)
            if (story.isValid() || progress >= 1f) return story
        }
        return ImageStory.empty()
    }
}
