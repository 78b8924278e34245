package common

import app.async.RawQuery
import callback.ArrangeListCallback
import com.selvovan.room.AppDatabase

/**
 * Collects into [paths] the paths of the public media that lie directly in the folders of each
 * batch (kind 24: the files of folders being deleted). [folderNames] are the folders' names.
 */
class FolderFilesCollector(
    val kind: Int,
    val folderNames: List<String>,
    val paths: ArrayList<String>
) : ArrangeListCallback {
    override fun onBatch(list: List<*>) {
        val parents = list.filterIsInstance<String>()
        if (parents.isEmpty()) return
        val marks = parents.joinToString(",") { "?" }
        val query = RawQuery(
            "select * from media where isPrivate=0 and parentPath in ($marks)",
            parents.toTypedArray<Any?>()
        )
        AppDatabase.DatabaseHolder.instance.tagDao().rawQuery(query).forEach { medium ->
            medium.path?.let { paths.add(it) }
        }
    }
}
