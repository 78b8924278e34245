package gallery.photogallery.pictures.vault.album.viewmodel

import callback.ArrangeListCallback
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.SimilarDto

/** Collects the `similar` rows of each batch of paths into [out]. */
class EntryCollector(private val out: MutableList<SimilarDto>, private val kind: Int) : ArrangeListCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onBatch(list: List<*>) {
        out.addAll(AppDatabase.Holder.instance.similarDao().findSimilarByPaths(list as List<String>))
    }
}
