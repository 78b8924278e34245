/*
 * Turns saved playlist settings and gallery items into the types the video playlist uses. A saved
 * integer becomes a shared PlayMode instance, and a list of ImageBean items becomes a list of
 * PlayData in the same order.
 */
package gallery.photogallery.pictures.vault.album.activity.video.playlist

import app.click.PlayData
import com.selvovan.room.bean.ImageBean
import app.dispatch5.PathUtil

object PlayListUtils {
    @JvmStatic
    fun toPlayMode(i: Int): PlayMode {
        // This numbering differs from the cycle order in PlayListView.playModes, and any value
        // outside 0..4 falls back to Repeat.
        return when (i) {
            0 -> PlayMode.Order.instance
            1 -> PlayMode.Repeat.instance
            2 -> PlayMode.Shuffle.instance
            3 -> PlayMode.Single.instance
            4 -> PlayMode.Loop.instance
            else -> PlayMode.Repeat.instance
        }
    }

    @JvmStatic
    fun toPlayDataList(data: ArrayList<ImageBean>): ArrayList<PlayData> {
        val arrayList = ArrayList<PlayData>(data.size)
        val iterator: Iterator<ImageBean> = data.iterator()
        while (iterator.hasNext()) {
            val imageBean = iterator.next()
            val path = imageBean.imageBean.path
            val size = imageBean.imageBean.size
            val videoDuration = imageBean.imageBean.videoDuration
            var filename = imageBean.imageBean.filename
            // An item with no stored filename gets one derived from its path.
            if (filename == null) {
                val path2 = imageBean.imageBean.path
                filename = PathUtil.getFileName(path2)
            }
            val playData = PlayData()
            playData.path = path
            playData.size = size
            playData.videoDuration = videoDuration
            playData.filename = filename
            arrayList.add(playData)
        }
        return arrayList
    }
}
