package strategy

import android.content.Context
import app.detect.MediaLocation
import app.detect.PictureSignature
import com.selvovan.room.bean.story.ImageStory

/**
 * A strategy fed page by page: [process] gets the pictures it kept from earlier pages, the new
 * page and the share of pages read so far (1 on the last page). Story type 0 reads picture
 * signatures; any other type reads media pages, which [filter] turns into signatures.
 */
interface PersonStoryStrategy : StoryStrategy {
    val storyType: Int

    fun filter(mediums: List<MediaLocation>): List<PictureSignature>

    fun process(
        context: Context,
        stories: MutableList<PictureSignature>,
        feedList: List<PictureSignature>,
        threshold: Float
    ): ImageStory
}
