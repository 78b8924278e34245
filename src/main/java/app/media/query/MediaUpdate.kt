package app.media.query

import androidx.room.util.getTotalChangedRows
import db.sqlite.Connection
import java.io.Serializable

class MediaUpdate private constructor(
    private val kind: Int,
    private val timestamp: Long,
    private val path: String?,
    private val value: Serializable?
) : (Connection) -> Any {

    // Updates lastModified and lastModifiedDay of the media row whose path is given in value
    constructor(timestamp: Long, path: String?, value: String?) : this(0, timestamp, path, value)

    // Runs the statement given in path, binding the ids in value after the two leading parameters
    constructor(timestamp: Long, path: String, value: ArrayList<*>) : this(1, timestamp, path, value)

    override fun invoke(conn: Connection): Any {
        if (kind == 0) {
            val endTimestamp = timestamp
            val updateStmt = conn.prepare("UPDATE media SET lastModified = ?, lastModifiedDay = ? WHERE path = ?")

            try {
                // Bind new lastModified
                updateStmt.bindLong(1, endTimestamp)

                // Bind new lastModifiedDay or null
                if (path == null) {
                    updateStmt.bindNull(2)
                } else {
                    updateStmt.bindText(2, path)
                }

                // Bind the path of the row to update
                if (value == null) {
                    updateStmt.bindNull(3)
                } else {
                    // kind 0 is built only by the String constructor, so this cast matches it.
                    updateStmt.bindText(3, value as String)
                }

                updateStmt.step()
                // The change count is read right after step, while the statement is still open.
                return getTotalChangedRows(conn)
            } finally {
                updateStmt.close()
            }
        } else {
            val startTimestamp = timestamp
            val rows = value as ArrayList<Number>

            // kind 1 is built only by the constructor whose path is non-null, so the !! cannot
            // fail there.
            val insertStmt = conn.prepare(path!!)
            try {
                // The first parameter is always 1 and the second is the timestamp.
                insertStmt.bindLong(1, 1L)

                insertStmt.bindLong(2, startTimestamp)

                // The ids fill the parameters from index 3 on
                for ((i, rowId) in rows.withIndex()) {
                    // Ids take parameters 3 onward. For example, ids [7, 9] bind to 3 and 4, so
                    // the SQL needs 2 + ids.size placeholders.
                    insertStmt.bindLong(i + 3, rowId.toLong())
                }

                insertStmt.step()
                return getTotalChangedRows(conn)
            } finally {
                insertStmt.close()
            }
        }
    }
}
