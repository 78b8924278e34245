package videoitem

import androidx.lifecycle.lifecycleScope
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.reportVideoFormat
import kotlinx.coroutines.launch

/** Steps the video player runs for the item it has just switched to. */
object VideoPlayItemUtils {

    /** Kind 1: a video with a known duration is now playing; its file format is reported. */
    @JvmStatic
    fun itemEnqueue(activity: VideoPlayActivity, kind: Int) {
        if (kind != 1) return
        val path = activity.mPlayerHelper.getCurrentBean()?.imageBean?.path ?: return
        activity.lifecycleScope.launch { reportVideoFormat(path) }
    }
}
