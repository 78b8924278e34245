package gallery.photogallery.pictures.vault.album.service

import app.base.BaseApplication
import app.editor.support.PrivateDataUtil
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ModifyBean
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner

/** Compares the media files on disk with the `media` table and brings the table up to date. */
object CompareDataRepository {
    @JvmField
    val TAG = "CompareData"

    /** Compares these folders (all media folders when empty) with the table, on the caller's thread. */
    @JvmStatic
    fun compareData(folders: List<String>) {
        LockerTaskRunner(folders, 11).invoke()
    }

    /** Compares in the background: the whole disk through CompareDataWorker, or the folders given. */
    @JvmStatic
    fun refresh(folders: List<String>) {
        if (folders.isEmpty()) {
            CompareDataWorker.schedule(BaseApplication.getInstance())
        } else {
            ThreadUtils.getExecutor(-4).execute { compareData(folders) }
        }
    }

    /**
     * Files on disk that the table lacks are added, rows whose file is gone are deleted, and rows
     * whose file changed get the new time. Returns whether anything changed.
     */
    @JvmStatic
    fun compare(local: List<ModifyBean?>, stored: List<ModifyBean?>): Boolean {
        val onDisk = local.filterNotNull().associateBy { it.path }
        val inTable = stored.filterNotNull().associateBy { it.path }
        val added = onDisk.keys.filter { it !in inTable }
        val removed = inTable.keys.filter { it !in onDisk }
        val modified = onDisk.values.filter { bean -> inTable[bean.path]?.let { it.lastModified != bean.lastModified } == true }
        val dao = AppDatabase.getInstance().tagDao()
        if (removed.isNotEmpty()) dao.deleteByPaths(removed)
        if (added.isNotEmpty()) PrivateDataUtil.insertMediaFromPaths(added)
        if (modified.isNotEmpty()) dao.updateModifiedAndSize(ArrayList(modified), ArrayList<Any>())
        return added.isNotEmpty() || removed.isNotEmpty() || modified.isNotEmpty()
    }
}
