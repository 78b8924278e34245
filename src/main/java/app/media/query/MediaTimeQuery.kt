/*
 * Holds one of two statements, chosen by which constructor built it: the first sets mode 0 and
 * updates lastModified, lastModifiedDay and size of the media row at a path; the second sets mode
 * 1 and counts picture_signature rows per date bucket. The same four fields carry the inputs of
 * both statements, so their meaning depends on mode.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import app.grouping.DateGroup

class MediaTimeQuery : (SQLiteConnection) -> Any? {

    val mode: Int
    val timeValue: Long
    val dayOrFormat: String?
    val sizeOrUid: Long
    val pathOrLabel: String?

    constructor(timeValue: Long, day: String?, size: Long, path: String?) {
        this.mode = 0
        this.timeValue = timeValue
        this.dayOrFormat = day
        this.sizeOrUid = size
        this.pathOrLabel = path
    }

    constructor(format: String?, timestamp: Long, uid: Long, label: String) {
        this.mode = 1
        this.dayOrFormat = format
        this.timeValue = timestamp
        this.sizeOrUid = uid
        this.pathOrLabel = label
    }

    override fun invoke(p1: SQLiteConnection): Any? {
        return when (mode) {
            0 -> {
                p1.prepare("UPDATE media SET lastModified = ?,lastModifiedDay = ?,size = ? WHERE path =?")
                    .use { statement ->
                        statement.bindLong(1, timeValue)
                        // A null day or path binds NULL; with a null path, path = NULL matches
                        // nothing and no row changes.
                        if (dayOrFormat == null)
                            statement.bindNull(2)
                        else
                            statement.bindText(2, dayOrFormat)
                        statement.bindLong(3, sizeOrUid)
                        if (pathOrLabel == null)
                            statement.bindNull(4)
                        else
                            statement.bindText(4, pathOrLabel)
                        statement.step()
                        return@invoke Unit
                    }
            }

            else -> {
                // createTime is in milliseconds and divided by 1000 for unixepoch; the bound
                // format decides the bucket, e.g. '%Y-%m' puts all rows of one local month into
                // one group. The label is matched as a substring, so % or _ inside it act as
                // wildcards.
                p1.prepare("SELECT strftime(?, createTime / 1000, 'unixepoch', 'localtime') AS date_group, COUNT(*) AS num FROM picture_signature WHERE createTime < ? AND uid > ? AND ( allLabels LIKE '%' || ? || '%') GROUP BY date_group ORDER BY createTime DESC").use { statement ->
                    if (dayOrFormat == null)
                        statement.bindNull(1)
                    else
                        statement.bindText(1, dayOrFormat)
                    statement.bindLong(2, timeValue)
                    statement.bindLong(3, sizeOrUid)
                    statement.bindText(4, pathOrLabel!!)
                    val result = ArrayList<DateGroup>()
                    while (statement.step()) {
                        val date = statement.getText(0)
                        val num = statement.getLong(1).toInt()
                        result.add(DateGroup(num, date))
                    }
                    return result
                }
            }

        }
    }
}
