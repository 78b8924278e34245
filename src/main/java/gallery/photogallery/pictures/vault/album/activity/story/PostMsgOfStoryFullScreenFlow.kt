/*
 * A Flow of Int that, when collected, runs the String source through
 * PostMsgOfStoryFullScreenCollector, so each source value produces one downstream Int.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostMsgOfStoryFullScreenFlow(
    private val source: Flow<String>,
    private val model: StoryPlayerViewModel
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(
            PostMsgOfStoryFullScreenCollector(collector, model)
        )
    }

}
