/*
 * Declares the batch-reading contract shared by the transfer sources and builds the media-table
 * query that they run.
 */
package app.transfer.source

import app.async.RawQuery
import app.transport2.TransportFile

interface DataSource2 {
    fun getFiles(): List<TransportFile>
    fun hasNext(): Boolean
    fun reset()
    fun getType(): Int

    object MediaQueries {
        fun buildQuery(privateFlag: Int, limit: Int, excludePath: String, isVideo: Boolean): RawQuery {
            // Video is type 2, and every other type counts as non-video.
            val typeWhere = if (isVideo) "type = 2" else "type != 2"
            // Parameters bind in order. A non-empty excludePath drops every row whose path
            // contains it anywhere, and rows come back newest first.
            return if (excludePath.isEmpty()) {
                RawQuery(
                    "SELECT * FROM media WHERE $typeWhere AND isPrivate = ? AND otherValueInt2 = 0 ORDER BY lastModified DESC LIMIT ?",
                    arrayOf(privateFlag, limit)
                )
            } else {
                RawQuery(
                    "SELECT * FROM media WHERE $typeWhere AND isPrivate = ? AND otherValueInt2 = 0 AND path NOT LIKE '%' || ? || '%' ORDER BY lastModified DESC LIMIT ?",
                    arrayOf(privateFlag, excludePath, limit)
                )
            }
        }
    }
}
