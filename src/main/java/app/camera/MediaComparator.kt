package app.camera

import callback.MediumBatchCallback
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium

/** Batch work on media rows, chosen by [kind]: 6 adds the rows (files restored from the vault). */
class MediaComparator(val kind: Int) : MediumBatchCallback {
    override fun onBatch(batch: List<Medium>) {
        when (kind) {
            6 -> AppDatabase.DatabaseHolder.instance.tagDao().insertAll(batch)
            else -> throw IllegalStateException("no batch callback of kind $kind")
        }
    }
}
