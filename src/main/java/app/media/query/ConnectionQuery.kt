/*
 * Runs one raw SQL statement on a Connection and turns its rows into one of several result shapes,
 * chosen by the integer type. Every branch follows the same steps: prepare the statement, apply
 * the RoomRawQuery's binding function, step through the rows, and close the statement in a finally
 * block. Types 0, 1 and 5 return the first column of the first row as an Int. Type 2 and any
 * unlisted type return column 0 of every row as a list of nullable strings. Type 3 maps rows to
 * PrivateMediumBean and type 4 maps rows to DirectoryBean, finding their columns by name.
 */
package app.media.query

import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndex
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.PrivateMediumBean
import db.sqlite.Connection

/**
 * Runs [sql] on a connection after binding the arguments of [query];
 * [type] selects how the rows are read back.
 */
public class ConnectionQuery(
    @JvmField val sql: String,
    @JvmField val query: RoomRawQuery,
    @JvmField val type: Int
) : Function1<Connection, Any?> {
    /**
     * The result has no static type, so the caller casts it to the shape its type code produces.
     * For example, countByQuery builds this with type 0 and casts the result to Number.
     */
    override fun invoke(connection: Connection): Any {
        return when (type) {
            0 -> {
                // The statement is prepared fresh on every call and closed in finally, so it is
                // released even when binding or stepping throws.
                val statement = connection.prepare(sql)
                try {
                    // Arguments are bound before the first step(), so the first row already sees
                    // the query's values.
                    query.getBindingFunction().invoke(statement)
                    // Only the first row is read, and an empty result gives 0 rather than null.
                    // Long.toInt keeps only the low 32 bits, so 3000000000 comes back as
                    // -1294967296.
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            // Reads the result exactly as type 0 does: first column of the first row, or 0 when
            // there are no rows.
            1 -> {
                val statement = connection.prepare(sql)
                try {
                    query.getBindingFunction().invoke(statement)
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            2 -> {
                val statement = connection.prepare(sql)
                try {
                    query.getBindingFunction().invoke(statement)
                    // An empty result gives an empty list, not null.
                    val list = ArrayList<String?>()
                    while (statement.step()) {
                        // A SQL NULL becomes a null entry, so the list can be shorter than the row
                        // count only if rows are skipped, and never here.
                        list.add(if (statement.isNull(0)) null else statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            3 -> {
                val statement = connection.prepare(sql)
                try {
                    query.getBindingFunction().invoke(statement)
                    // A column missing from the result set gets index -1. Each field below is set
                    // only when its column exists, so a SELECT of a few columns leaves the other
                    // bean fields at their defaults.
                    val _columnIndexOfPath = getColumnIndex(statement, "path")
                    val _columnIndexOfParentPath = getColumnIndex(statement, "parentPath")
                    val _columnIndexOfFilename = getColumnIndex(statement, "filename")
                    val _columnIndexOfVideoDuration = getColumnIndex(statement, "videoDuration")
                    val _columnIndexOfLastModifiedDay = getColumnIndex(statement, "lastModifiedDay")
                    val _columnIndexOfLastModified = getColumnIndex(statement, "lastModified")
                    val _columnIndexOfSize = getColumnIndex(statement, "size")
                    val _columnIndexOfTakenTime = getColumnIndex(statement, "takenTime")
                    val _columnIndexOfOriginalPath = getColumnIndex(statement, "originalPath")
                    val _columnIndexOfType = getColumnIndex(statement, "type")
                    // This column name differs from the field it fills: its value is stored in
                    // progressDuration, not in a field with a matching name.
                    val _columnIndexOfOtherValueLong = getColumnIndex(statement, "otherValueLong")
                    val list = ArrayList<PrivateMediumBean>()
                    while (statement.step()) {
                        val bean = PrivateMediumBean()
                        if (_columnIndexOfPath != -1) {
                            if (statement.isNull(_columnIndexOfPath)) {
                                bean.path = null
                            } else {
                                bean.path = statement.getText(_columnIndexOfPath)
                            }
                        }
                        if (_columnIndexOfParentPath != -1) {
                            if (statement.isNull(_columnIndexOfParentPath)) {
                                bean.parentPath = null
                            } else {
                                bean.parentPath = statement.getText(_columnIndexOfParentPath)
                            }
                        }
                        if (_columnIndexOfFilename != -1) {
                            if (statement.isNull(_columnIndexOfFilename)) {
                                bean.filename = null
                            } else {
                                bean.filename = statement.getText(_columnIndexOfFilename)
                            }
                        }
                        // The numeric fields skip the isNull check and are read straight with
                        // getLong. videoDuration and type are then narrowed to Int.
                        if (_columnIndexOfVideoDuration != -1) {
                            bean.videoDuration = statement.getLong(_columnIndexOfVideoDuration).toInt()
                        }
                        if (_columnIndexOfLastModifiedDay != -1) {
                            if (statement.isNull(_columnIndexOfLastModifiedDay)) {
                                bean.lastModifiedDay = null
                            } else {
                                bean.lastModifiedDay = statement.getText(_columnIndexOfLastModifiedDay)
                            }
                        }
                        if (_columnIndexOfLastModified != -1) {
                            bean.lastModified = statement.getLong(_columnIndexOfLastModified)
                        }
                        if (_columnIndexOfSize != -1) {
                            bean.size = statement.getLong(_columnIndexOfSize)
                        }
                        if (_columnIndexOfTakenTime != -1) {
                            bean.takenTime = statement.getLong(_columnIndexOfTakenTime)
                        }
                        if (_columnIndexOfOriginalPath != -1) {
                            if (statement.isNull(_columnIndexOfOriginalPath)) {
                                bean.originalPath = null
                            } else {
                                bean.originalPath = statement.getText(_columnIndexOfOriginalPath)
                            }
                        }
                        if (_columnIndexOfType != -1) {
                            bean.type = statement.getLong(_columnIndexOfType).toInt()
                        }
                        if (_columnIndexOfOtherValueLong != -1) {
                            // The value from the otherValueLong column lands in progressDuration.
                            bean.progressDuration = statement.getLong(_columnIndexOfOtherValueLong)
                        }
                        list.add(bean)
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            4 -> {
                val statement = connection.prepare(sql)
                try {
                    query.getBindingFunction().invoke(statement)
                    // Column indexes are looked up once per statement, not once per row, so the
                    // loop only reads values.
                    val _columnIndexOfParentName = getColumnIndex(statement, "parentName")
                    val _columnIndexOfParentPath = getColumnIndex(statement, "parentPath")
                    val _columnIndexOfPath = getColumnIndex(statement, "path")
                    val _columnIndexOfNum = getColumnIndex(statement, "num")
                    val _columnIndexOfLastModified = getColumnIndex(statement, "lastModified")
                    val _columnIndexOfSize = getColumnIndex(statement, "size")
                    val _columnIndexOfFolderName = getColumnIndex(statement, "folderName")
                    val _columnIndexOfTakenTime = getColumnIndex(statement, "takenTime")
                    val _columnIndexOfOriginalPath = getColumnIndex(statement, "originalPath")
                    val list = ArrayList<DirectoryBean>()
                    while (statement.step()) {
                        val bean = DirectoryBean()
                        if (_columnIndexOfParentName != -1) {
                            if (statement.isNull(_columnIndexOfParentName)) {
                                bean.parentName = null
                            } else {
                                bean.parentName = statement.getText(_columnIndexOfParentName)
                            }
                        }
                        if (_columnIndexOfParentPath != -1) {
                            if (statement.isNull(_columnIndexOfParentPath)) {
                                bean.parentPath = null
                            } else {
                                bean.parentPath = statement.getText(_columnIndexOfParentPath)
                            }
                        }
                        if (_columnIndexOfPath != -1) {
                            if (statement.isNull(_columnIndexOfPath)) {
                                bean.path = null
                            } else {
                                bean.path = statement.getText(_columnIndexOfPath)
                            }
                        }
                        if (_columnIndexOfNum != -1) {
                            // The result column is named num, but its value is stored in the
                            // bean's count.
                            bean.count = statement.getLong(_columnIndexOfNum).toInt()
                        }
                        if (_columnIndexOfLastModified != -1) {
                            bean.lastModified = statement.getLong(_columnIndexOfLastModified)
                        }
                        if (_columnIndexOfSize != -1) {
                            // Here size is narrowed to Int, while the type 3 branch keeps size as
                            // a Long in PrivateMediumBean.
                            bean.size = statement.getLong(_columnIndexOfSize).toInt()
                        }
                        if (_columnIndexOfFolderName != -1) {
                            if (statement.isNull(_columnIndexOfFolderName)) {
                                bean.folderName = null
                            } else {
                                bean.folderName = statement.getText(_columnIndexOfFolderName)
                            }
                        }
                        if (_columnIndexOfTakenTime != -1) {
                            bean.takenTime = statement.getLong(_columnIndexOfTakenTime)
                        }
                        if (_columnIndexOfOriginalPath != -1) {
                            if (statement.isNull(_columnIndexOfOriginalPath)) {
                                bean.originalPath = null
                            } else {
                                bean.originalPath = statement.getText(_columnIndexOfOriginalPath)
                            }
                        }
                        list.add(bean)
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            // Reads a single Int exactly as types 0 and 1 do.
            5 -> {
                val statement = connection.prepare(sql)
                try {
                    query.getBindingFunction().invoke(statement)
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Any type not matched above, including negative values, falls back to the
                // nullable string list that type 2 produces.
                val statement = connection.prepare(sql)
                try {
                    query.getBindingFunction().invoke(statement)
                    val list = ArrayList<String?>()
                    while (statement.step()) {
                        list.add(if (statement.isNull(0)) null else statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
