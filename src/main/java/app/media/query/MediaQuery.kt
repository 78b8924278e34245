/*
 * Runs one prepared SQL statement on a given connection and turns its result into the shape chosen
 * by kind: a list of MediaStatItem, a single Long, a list of MediumBean, or one nullable String.
 * The SQL text comes from sql, while only the binding function of the RoomRawQuery is used to fill
 * its parameters, so the two must agree on the number and order of placeholders. Every branch
 * prepares, binds, steps and then closes the statement in a finally block, so it is released even
 * when binding or reading throws. Callers get Any? back and must cast it to match the kind they
 * passed.
 */
package app.media.query

import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndex
import app.media.stats.MediaStatItem
import com.selvovan.room.bean.MediumBean
import db.sqlite.Connection

class MediaQuery(
    private val sql: String,
    private val block: RoomRawQuery,
    private val kind: Int
) : (Connection) -> Any? {
    // kind 0 reads media stats, 1 a single long, 2 media beans, anything else a single text value
    override fun invoke(conn: Connection): Any? {
        // For example, kind 1 yields a Long, kind 0 an ArrayList<MediaStatItem>, and kind 7 falls
        // to the else branch and yields a String or null.
        return when (kind) {
            0 -> {
                val stmt = conn.prepare(sql)
                try {
                    block.getBindingFunction().invoke(stmt)
                    // Column positions are looked up by name once before the row loop;
                    // getColumnIndex gives -1 for a name missing from the result, and each -1
                    // check below then leaves that property at the value the new object already
                    // has.
                    val indexPath = getColumnIndex(stmt, "path")
                    val indexOriginalPath = getColumnIndex(stmt, "originalPath")
                    val indexLastModified = getColumnIndex(stmt, "lastModified")
                    val indexParentPath = getColumnIndex(stmt, "parentPath")
                    val indexSize = getColumnIndex(stmt, "size")
                    val indexType = getColumnIndex(stmt, "type")
                    val indexTakenTime = getColumnIndex(stmt, "takenTime")
                    val indexVideoDuration = getColumnIndex(stmt, "videoDuration")
                    val result = ArrayList<MediaStatItem>().apply {
                        // step returns false once the rows run out, so an empty result gives an
                        // empty list rather than null.
                        while (stmt.step()) {
                            add(MediaStatItem().apply {
                                if (indexPath != -1) {
                                    // Text columns are tested with isNull first so that SQL NULL
                                    // becomes Kotlin null instead of being read as text.
                                    path = if (stmt.isNull(indexPath)) null else stmt.getText(indexPath)
                                }
                                if (indexOriginalPath != -1) {
                                    originalPath = if (stmt.isNull(indexOriginalPath)) null else stmt.getText(
                                        indexOriginalPath
                                    )
                                }
                                if (indexLastModified != -1) {
                                    // Integer columns are read without a null test; under SQLite's
                                    // conversion rules a NULL here reads as 0.
                                    lastModified = stmt.getLong(indexLastModified)
                                }
                                if (indexParentPath != -1) {
                                    parentPath = if (stmt.isNull(indexParentPath)) null else stmt.getText(
                                        indexParentPath
                                    )
                                }
                                if (indexSize != -1) {
                                    size = stmt.getLong(indexSize)
                                }
                                if (indexType != -1) {
                                    // The stored 64-bit value is narrowed with toInt, which keeps
                                    // only the low 32 bits, so 4294967297 becomes 1.
                                    type = stmt.getLong(indexType).toInt()
                                }
                                if (indexTakenTime != -1) {
                                    takenTime = stmt.getLong(indexTakenTime)
                                }
                                if (indexVideoDuration != -1) {
                                    // videoDuration is narrowed to Int in the same way as type.
                                    videoDuration = stmt.getLong(indexVideoDuration).toInt()
                                }
                            })
                        }
                    }
                    result
                } finally {
                    // Closing in finally also runs when a getter or the binding function throws.
                    stmt.close()
                }
            }
            1 -> {
                val stmt = conn.prepare(sql)
                try {
                    block.getBindingFunction().invoke(stmt)
                    // Only the first column of the first row is read; when there is no row the
                    // result is 0L, which callers cannot tell apart from a stored zero.
                    if (stmt.step()) stmt.getLong(0) else 0L
                } finally {
                    stmt.close()
                }
            }
            2 -> {
                val stmt = conn.prepare(sql)
                try {
                    block.getBindingFunction().invoke(stmt)
                    val indexPath = getColumnIndex(stmt, "path")
                    val indexFolderName = getColumnIndex(stmt, "folderName")
                    val indexTakenTime = getColumnIndex(stmt, "takenTime")
                    val indexParentPath = getColumnIndex(stmt, "parentPath")
                    val indexFilename = getColumnIndex(stmt, "filename")
                    // lastModifiedDay is read as text, unlike lastModified, which is read as a
                    // long.
                    val indexLastModifiedDay = getColumnIndex(stmt, "lastModifiedDay")
                    val indexLastModified = getColumnIndex(stmt, "lastModified")
                    val indexSize = getColumnIndex(stmt, "size")
                    val indexOriginalPath = getColumnIndex(stmt, "originalPath")
                    val indexType = getColumnIndex(stmt, "type")
                    val indexVideoDuration = getColumnIndex(stmt, "videoDuration")
                    val indexDeleteTS = getColumnIndex(stmt, "deleteTS")
                    // The otherValueLong column fills the videoLastProgress property, so renaming
                    // the column or the property means changing this lookup and the assignment
                    // below together.
                    val indexOtherValueLong = getColumnIndex(stmt, "otherValueLong")
                    val result = ArrayList<MediumBean>().apply {
                        while (stmt.step()) {
                            add(MediumBean().apply {
                                if (indexPath != -1) {
                                    path = if (stmt.isNull(indexPath)) null else stmt.getText(indexPath)
                                }
                                if (indexFolderName != -1) {
                                    folderName = if (stmt.isNull(indexFolderName)) null else stmt.getText(
                                        indexFolderName
                                    )
                                }
                                if (indexTakenTime != -1) {
                                    takenTime = stmt.getLong(indexTakenTime)
                                }
                                if (indexParentPath != -1) {
                                    parentPath = if (stmt.isNull(indexParentPath)) null else stmt.getText(
                                        indexParentPath
                                    )
                                }
                                if (indexFilename != -1) {
                                    filename = if (stmt.isNull(indexFilename)) null else stmt.getText(indexFilename)
                                }
                                if (indexLastModifiedDay != -1) {
                                    lastModifiedDay = if (stmt.isNull(indexLastModifiedDay)) null else stmt.getText(
                                        indexLastModifiedDay
                                    )
                                }
                                if (indexLastModified != -1) {
                                    lastModified = stmt.getLong(indexLastModified)
                                }
                                if (indexSize != -1) {
                                    size = stmt.getLong(indexSize)
                                }
                                if (indexOriginalPath != -1) {
                                    originalPath = if (stmt.isNull(indexOriginalPath)) null else stmt.getText(
                                        indexOriginalPath
                                    )
                                }
                                if (indexType != -1) {
                                    type = stmt.getLong(indexType).toInt()
                                }
                                if (indexVideoDuration != -1) {
                                    videoDuration = stmt.getLong(indexVideoDuration).toInt()
                                }
                                if (indexDeleteTS != -1) {
                                    deleteTS = stmt.getLong(indexDeleteTS)
                                }
                                if (indexOtherValueLong != -1) {
                                    videoLastProgress = stmt.getLong(indexOtherValueLong)
                                }
                            })
                        }
                    }
                    result
                } finally {
                    stmt.close()
                }
            }
            else -> {
                // This branch serves every kind other than 0, 1 and 2.
                val stmt = conn.prepare(sql)
                try {
                    block.getBindingFunction().invoke(stmt)
                    if (stmt.step()) {
                        // Null comes back both when there is no row and when the first column of
                        // the first row is NULL.
                        if (!stmt.isNull(0)) stmt.getText(0) else null
                    } else null
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
