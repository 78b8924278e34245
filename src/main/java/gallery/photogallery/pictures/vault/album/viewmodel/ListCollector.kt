package gallery.photogallery.pictures.vault.album.viewmodel

import callback.ArrangeListCallback
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium

/** Collects the `media` rows of each batch of paths into [out] (MoveCopyModel: 3 moved, 2 copied sources). */
class ListCollector(private val out: MutableList<Medium>, private val kind: Int) : ArrangeListCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onBatch(list: List<*>) {
        out.addAll(AppDatabase.Holder.instance.tagDao().getMediaByPaths(list as List<String>))
    }
}
