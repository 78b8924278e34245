/*
 * Reads one kind of media row per instance from the app database and returns the rows as transport
 * files in batches. In data, value 2 selects video and value 1 selects private rows. getFiles runs
 * the query, marks favorites on non-private rows, trims the batch by total size and records its
 * count. hasNext uses that count to decide whether another batch may follow, and reset clears it.
 */
package app.transfer.source

import com.selvovan.room.AppDatabase
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.transfer.business.transport.data.TransportMediaFile
import app.editor.support.PrivateDataUtil

class MediaTransferSource(
    private val limit: Int,
    private val maxBytes: Long,
    private val data: Int,
    private val excludePath: String
) : DataSource2 {

    private var readCount: Int = 0
    private var lastSize: Int = 0

    override fun getFiles(): List<TransportMediaFile> {
        val isVideo = data and 2 == 2
        val isPrivate = data and 1 == 1

        // A failed query is logged and passed on to the caller.
        var result: List<TransportMediaFile> = try {
            val query = DataSource2.MediaQueries.buildQuery(
                privateFlag = if (isPrivate) 1 else 0,
                limit = limit,
                excludePath = excludePath,
                isVideo = isVideo
            )
            val nameCache = PrivateDataUtil.pathToNameMap
            val media = AppDatabase.Holder.instance.tagDao().rawQuery(query)
            GLog.logMessage("transferData", "getTransferData, size = ${media.size},type = $data")
            if (!isPrivate) {
                val paths = media.map { it.path }
                // Favorites are matched by path, so rows with a null path are never marked.
                val favorites = AppDatabase.Holder.instance.musicDao().getFavoritesByPaths(paths).map { it.path }
                GLog.logMessage("transferData", "favList size = ${favorites.size}")
                media.forEach {
                    val path = it.path
                    it.isFavorite = path != null && path in favorites
                }
            }
            media.map { TransportMediaFile.fromMedium(it) }
        } catch (e: Exception) {
            GLog.logMessage("transferData", "getTransferData failed, type = $data, error = $e")
            throw e
        }

        // Cap the batch by total size; the first file is always kept
        if (result.isNotEmpty() && maxBytes != 0L) {
            val filtered = ArrayList<TransportMediaFile>()
            var total = result[0].size
            filtered.add(result[0])
            // The loop stops at the first file that would push the total past maxBytes, even if
            // later files would fit. With a 3 GiB cap and sizes of 2, 2 and 0.5 GiB, only the
            // first file is kept.
            for (i in 1 until result.size) {
                total += result[i].size
                if (total > maxBytes) break
                filtered.add(result[i])
            }
            result = filtered
        }

        lastSize = result.size
        readCount++
        return result
    }

    override fun hasNext(): Boolean {
        // Another batch is assumed only while batches come back full, so a batch cut short by the
        // size cap also ends the source. The query has no offset, so successive batches differ
        // only if the matching rows change between calls.
        return if (readCount == 0) true else lastSize == limit
    }

    override fun reset() {
        lastSize = 0
        readCount = 0
    }

    override fun getType(): Int = data
}
