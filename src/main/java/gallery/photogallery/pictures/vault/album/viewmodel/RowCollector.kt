package gallery.photogallery.pictures.vault.album.viewmodel

import callback.ArrangeListCallback
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Favorite

/** Collects the `favorites` rows of each batch of paths into [out]. */
class RowCollector(private val out: MutableList<Favorite>, private val kind: Int) : ArrangeListCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onBatch(list: List<*>) {
        out.addAll(AppDatabase.Holder.instance.musicDao().findByPaths(list as List<String>))
    }
}
