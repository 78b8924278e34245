/*
 * Moves media rows from oldPath to newPath, matching oldPath with COLLATE NOCASE, which folds
 * ASCII case only. It resets deleteTS to 0, writes the new modification fields and originalPath,
 * and returns the number of changed rows as an Int.
 */
package app.media.query

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Medium 相关的更新类：按旧路径更新媒体记录的 path、lastModified、lastModifiedDay、originalPath，
 * 并将 deleteTS 置 0，返回受影响的行数
 *
 * @param newPath 新路径
 * @param lastModifiedDay 更新的修改日期字符串
 * @param originalPath 更新的原始路径
 * @param oldPath 查询的旧路径条件
 * @param lastModified 更新的修改时间
 */
class MediumRelocate(
    val newPath: String,
    val lastModifiedDay: String?,
    val originalPath: String,
    val oldPath: String,
    val lastModified: Long?
) : Function1<SQLiteConnection?, Any?> {
    override fun invoke(p1: SQLiteConnection?): Any? {
        // A null connection throws NullPointerException before the statement is prepared.
        val sQLiteConnection =
            p1!!
        val _stmt: SQLiteStatement =
            sQLiteConnection.prepare("UPDATE  media SET path = ?, deleteTS = ? ,lastModified=?,lastModifiedDay=?,originalPath=? WHERE path = ? COLLATE NOCASE")
        try {
            _stmt.bindText(1, newPath)
            // deleteTS is set to 0 for every matched row.
            _stmt.bindLong(2, 0L)
            // A null lastModified throws NullPointerException here, before step, so nothing is
            // written. The finally block still closes the statement.
            _stmt.bindLong(3, lastModified!!)
            if (lastModifiedDay == null) {
                _stmt.bindNull(4)
            } else {
                _stmt.bindText(4, lastModifiedDay)
            }
            _stmt.bindText(5, originalPath)
            _stmt.bindText(6, oldPath)
            _stmt.step()
            // The count is read right after step on the same connection, so it reflects this
            // UPDATE. For example, rows at /a/X.jpg and /a/x.jpg both match oldPath /a/x.jpg, and
            // 2 is returned.
            return getTotalChangedRows(sQLiteConnection)
        } finally {
            _stmt.close()
        }
    }
}
