package app.dispatch2

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean

/**
 * Saves where playback of a video stopped: the bean's videoLastProgress goes into its media row
 * (the otherValueLong column that the media queries read back as videoLastProgress). Runs off the
 * main thread ([VideoPlaybackController.saveProgress] submits it); a path with no row is skipped.
 */
class DownloadEvents(val bean: ImageBean, val duration: Long, val kind: Int) : Runnable {
    override fun run() {
        val mediumBean = bean.imageBean ?: return
        val dao = AppDatabase.Holder.instance.tagDao()
        val medium = dao.getMediumByPath(mediumBean.path) ?: return
        medium.otherValueLong = mediumBean.videoLastProgress
        dao.updateMedium(medium)
    }
}
