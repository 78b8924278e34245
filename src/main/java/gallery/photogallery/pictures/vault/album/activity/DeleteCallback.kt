package gallery.photogallery.pictures.vault.album.activity

import callback.ArrangeListCallback
import com.selvovan.room.AppDatabase

/** 10: the organise screen deleted a batch of files: their media, favourite and organise rows go too. */
class DeleteCallback(private val kind: Int) : ArrangeListCallback {
    override fun onBatch(list: List<*>) {
        @Suppress("UNCHECKED_CAST")
        val paths = list as List<String>
        val database = AppDatabase.DatabaseHolder.instance
        database.tagDao().deleteByPaths(paths)
        database.musicDao().deleteByPaths(paths)
        database.arrangeDeleteDao().removeByPaths(paths)
    }
}
