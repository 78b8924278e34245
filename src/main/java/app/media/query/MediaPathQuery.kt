/*
 * Runs one of ten fixed statements against the media tables, each driven by the single text value
 * path and chosen by selector. Reads return a bean, a String, an Int or a list, and writes return
 * Unit. Each branch prepares its SQL, binds path to one or more placeholders, steps, and closes
 * the statement in finally. Most branches bind NULL when path is null, which matches no row under
 * SQL equality. Selectors 1 and 4 and the default branch instead use !! on path and throw
 * NullPointerException before stepping; the statement is still closed.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.detect.MediaLocation
import app.media.stats.MediaTypeStats
import com.selvovan.room.bean.ArrangeDeleteBean

/**
 * Runs one of several media queries that take a single path-like text argument;
 * [selector] picks the query.
 */
class MediaPathQuery(
    val path: String?,
    val selector: Int,
) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (selector) {
        0 -> {
            // Returns the arrange_delete row whose path equals path, but only when a media row
            // with the same path exists and is not private. Only the first match is read, and no
            // match gives null.
            val statement = connection.prepare("SELECT arrange_delete.*FROM arrange_delete INNER JOIN media ON arrange_delete.path = media.path where  media.isPrivate=0 and arrange_delete.path=?")
            try {
                if ( path == null) statement.bindNull(1) else statement.bindText(1, path)
                val columnIds = getColumnIndexOrThrow(statement, "id")
                val columnFilenames = getColumnIndexOrThrow(statement, "filename")
                val columnPaths = getColumnIndexOrThrow(statement, "path")
                val columnLastAddTimes = getColumnIndexOrThrow(statement, "lastAddTime")
                val columnOtherValueStrings = getColumnIndexOrThrow(statement, "otherValueStr")
                val columnOtherValueStrings1 = getColumnIndexOrThrow(statement, "otherValueStr1")
                val columnOtherValueStrings2 = getColumnIndexOrThrow(statement, "otherValueStr2")
                val columnOtherValueints = getColumnIndexOrThrow(statement, "otherValueInt")
                val columnOtherValueints1 = getColumnIndexOrThrow(statement, "otherValueInt1")
                val columnOtherValueints2 = getColumnIndexOrThrow(statement, "otherValueInt2")
                val columnOtherValueLongs = getColumnIndexOrThrow(statement, "otherValueLong")
                var _result: ArrangeDeleteBean? = null
                if (statement.step()) {
                    // Inside apply the assignments target the new ArrangeDeleteBean, so path here
                    // is the bean's property and not this query's path value.
                    _result = ArrangeDeleteBean().apply {
                        id = if (statement.isNull(columnIds)) null else statement.getLong(columnIds)
                        filename = if (statement.isNull(columnFilenames)) null else statement.getText(columnFilenames)
                        path = if (statement.isNull(columnPaths)) null else statement.getText(columnPaths)
                        // lastAddTime and the otherValueInt columns are read without NULL checks,
                        // and the Int columns are narrowed with toInt.
                        lastAddTime = statement.getLong(columnLastAddTimes)
                        otherValue = if (statement.isNull(columnOtherValueStrings)) null else statement.getText(columnOtherValueStrings)
                        otherValue1 = if (statement.isNull(columnOtherValueStrings1)) null else statement.getText(columnOtherValueStrings1)
                        otherValue2 = if (statement.isNull(columnOtherValueStrings2)) null else statement.getText(columnOtherValueStrings2)
                        otherValueInt = statement.getLong(columnOtherValueints).toInt()
                        otherValueInt1 = statement.getLong(columnOtherValueints1).toInt()
                        otherValueInt2 = statement.getLong(columnOtherValueints2).toInt()
                        otherValueLong = statement.getLong(columnOtherValueLongs)
                    }
                }
                _result
            } finally {
                statement.close()
            }
        }

        1 -> {
            // Removes directories_create rows for exactly this path whose isHide is 0; hidden
            // entries stay.
            val statement = connection.prepare("delete  from directories_create where isHide=0 and createDirectoryPath=?")
            try {
                statement.bindText(1, path!!)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

        2 -> {
            // Yields the folderName of the first media row with this exact path. It gives null
            // both when no row matches and when the column is NULL, so the result cannot tell
            // these two cases apart.
            val statement = connection.prepare("SELECT folderName FROM media where path=?")
            try {
                if ( path == null) statement.bindNull(1) else statement.bindText(1, path)
                if (statement.step()) {
                    if (statement.isNull(0)) null else statement.getText(0)
                } else null
            } finally {
                statement.close()
            }
        }

        3 -> {
            // Here path holds a day string, not a file path. takenTime in milliseconds is divided
            // by 1000 into Unix seconds (1500 gives 1), shifted to the local time zone, formatted
            // with the bound pattern, and compared as text. Only public, not-deleted rows of type
            // 1 with otherValueInt 1 qualify, and results come newest first.
            val statement = connection.prepare("SELECT path, takenTime,lngValue,latValue,addressCity FROM media WHERE strftime(?, takenTime / 1000 , 'unixepoch', 'localtime') = ?  AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 ORDER BY takenTime DESC")
            try {
                // The format pattern is bound as a parameter rather than written into the SQL, so
                // ?1 is the pattern and ?2 is the day to match.
                statement.bindText(1, "%Y-%m-%d")
                val _result = mutableListOf<MediaLocation>()
                if ( path == null) statement.bindNull(2) else statement.bindText(2, path)
                while (statement.step()) {
                    val item: MediaLocation
                    val _tmpPath: String
                    // path is read with getText into a non-null String with no NULL check.
                    _tmpPath = statement.getText(0)
                    val _tmpCreationDate: Long
                    _tmpCreationDate = statement.getLong(1)
                    val _tmpLng: Float
                    _tmpLng = statement.getDouble(2).toFloat()
                    val _tmpLat: Float
                    _tmpLat = statement.getDouble(3).toFloat()
                    val _tmpCityName: String?
                    if (statement.isNull(4)) {
                        _tmpCityName = null
                    } else {
                        _tmpCityName = statement.getText(4)
                    }
                    item = MediaLocation(_tmpPath,_tmpCreationDate,_tmpLng,_tmpLat,_tmpCityName)
                    _result.add(item)
                }
                _result
            } finally {
                statement.close()
            }
        }

        4 -> {
            // Groups rows with type above 0 by privacyType (0 when isPrivate is 0, else 1), by
            // type, and by isRecycled. isRecycled is 1 for a public row with deleteTS above 0 or a
            // private row with otherValueInt1 above 0. Each group reports its row count and summed
            // size. A non-empty path drops rows whose path contains it anywhere; for example,
            // "tmp" excludes "/a/tmp/x.jpg". Any % or _ in path acts as a LIKE wildcard.
            val statement = connection.prepare("SELECT   CASE WHEN isPrivate = 0 THEN 0 ELSE 1 END as privacyType,   type,   CASE WHEN (isPrivate = 0 AND deleteTS > 0) OR (isPrivate = 1 AND otherValueInt1 > 0) THEN 1 ELSE 0 END as isRecycled,   COUNT(*) as count,   SUM(size) as totalSize FROM media WHERE type > 0 AND (? = '' OR path NOT LIKE '%' || ? || '%') GROUP BY privacyType, type, isRecycled")
            try {
                // The same text fills both placeholders: empty means no path filter.
                statement.bindText(1, path!!)
                // The !! above smart-casts path to String, so it is bound again here without a
                // second check.
                statement.bindText(2, path)
                val _result = mutableListOf<MediaTypeStats>()
                while (statement.step()) {
                    val item: MediaTypeStats
                    val _tmpPrivacyType: Int
                    _tmpPrivacyType = statement.getLong(0).toInt()
                    val _tmpType: Int
                    _tmpType = statement.getLong(1).toInt()
                    val _tmpIsRecycled: Int
                    _tmpIsRecycled = statement.getLong(2).toInt()
                    val _tmpCount: Int
                    _tmpCount = statement.getLong(3).toInt()
                    val _tmpTotalSize: Long
                    _tmpTotalSize = statement.getLong(4)
                    item = MediaTypeStats(_tmpPrivacyType,_tmpType,_tmpIsRecycled,_tmpCount,_tmpTotalSize)
                    _result.add(item)
                }
                _result
            } finally {
                statement.close()
            }
        }

        5 -> {
            // Deletes only public rows not in the trash whose parentPath equals path exactly, so
            // files in deeper subfolders are kept.
            val statement = connection.prepare("delete FROM media where parentPath=? and isPrivate=0 and deleteTS=0")
            try {
                if ( path == null) statement.bindNull(1) else statement.bindText(1, path)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

        6 -> {
            // Both placeholders take path, so the matching row's originalPath is set to its own
            // current path.
            val statement = connection.prepare("UPDATE media SET originalPath=? WHERE path =?")
            try {
                if ( path == null) statement.bindNull(1) else statement.bindText(1, path)
                if ( path == null) statement.bindNull(2) else statement.bindText(2, path)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

        7 -> {
            // Deletes the public row with exactly this path; a private row with the same path is
            // left in place.
            val statement = connection.prepare("delete FROM media where isPrivate=0 and path=?")
            try {
                if ( path == null) statement.bindNull(1) else statement.bindText(1, path)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

        8 -> {
            // count(*) always returns one row, so the 0 fallback applies only if step yields none.
            // A null path counts nothing.
            val statement = connection.prepare("SELECT count(*) as num FROM media where isPrivate=1 and folderName=?")
            try {
                if ( path == null) statement.bindNull(1) else statement.bindText(1, path)
                val _result: Int
                if (statement.step()) {
                    val _tmp: Int
                    _tmp = statement.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                statement.close()
            }
        }

        else -> {
            // Returns the path of the most recently modified media row whose parentPath is exactly
            // this folder, or null when no row matches.
            val statement = connection.prepare("SELECT path FROM media where parentPath=?  order by lastModified desc limit 1")
            try {
                statement.bindText(1, path!!)
                if (statement.step()) {
                    if (statement.isNull(0)) null else statement.getText(0)
                } else null
            } finally {
                statement.close()
            }
        }
    }
}
