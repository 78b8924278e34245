/*
 * Updates originalPath, fileName, lastModified and lastModifiedDay on every media row whose path
 * matches the path argument under COLLATE NOCASE, which folds ASCII letter case only, so
 * /DCIM/a.jpg and /dcim/A.JPG count as the same path. It returns Unit and does not report how many
 * rows changed.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Medium 相关的更新类
 * 通过路径更新媒体记录的 originalPath, filename, lastModified, lastModifiedDay
 *
 * @param originalPath 更新的原始路径
 * @param fileName 更新的文件名
 * @param lastModified 更新的修改时间
 * @param lastModifiedDay 更新的修改日期字符串
 * @param path 查询的路径条件
 */
class MediumPathUpdate(
    val originalPath: String,
    val fileName: String?,
    val lastModified: Long,
    val lastModifiedDay: String?,
    val path: String?
) : Function1<SQLiteConnection?, Any?> {
    override fun invoke(p1: SQLiteConnection?): Any? {
        // A null connection throws NullPointerException here, before any statement is prepared.
        val sQLiteConnection =
            p1!!
        val _stmt: SQLiteStatement =
            sQLiteConnection.prepare("UPDATE media SET originalPath=?,fileName=?,lastModified = ?, lastModifiedDay = ? WHERE path = ? COLLATE NOCASE")
        try {
            _stmt.bindText(1, originalPath)
            // A null fileName writes NULL into the column rather than leaving the old value in
            // place.
            if (fileName == null) {
                _stmt.bindNull(2)
            } else {
                _stmt.bindText(2, fileName)
            }
            _stmt.bindLong(3, lastModified)
            if (lastModifiedDay == null) {
                _stmt.bindNull(4)
            } else {
                _stmt.bindText(4, lastModifiedDay)
            }
            // A null path binds NULL, and path = NULL is never true in SQL, so no row is updated.
            if (path == null) {
                _stmt.bindNull(5)
            } else {
                _stmt.bindText(5, path)
            }
            // step runs the UPDATE. Its Boolean result is ignored because an UPDATE produces no
            // result rows.
            _stmt.step()
            return Unit
        } finally {
            _stmt.close()
        }
    }
}
