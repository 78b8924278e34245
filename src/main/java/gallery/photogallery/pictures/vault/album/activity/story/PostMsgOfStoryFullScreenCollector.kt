/*
 * On each upstream value, updates the full-screen play state if a story is playing, then emits
 * downstream the Int returned by Log.d rather than the value itself.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.util.Log
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.flow.FlowCollector

class PostMsgOfStoryFullScreenCollector<T>(
    private val downstream: FlowCollector<Int>,
    private val model: StoryPlayerViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (model.playState.isPlaying) {
            // The copy below is taken after this write, so the stored state says not full screen
            // while the emitted state says full screen.
            model.playState.isFullScreen = false
            model.emitStoryPlayData(model.playState.copy(isFullScreen = true))
            CommonHelper.decode("", "")
            CommonHelper.decode("", "")
        }
        return downstream.emit(Log.d(CommonHelper.decode("", ""), CommonHelper.decode("", "")))
    }

}
