/*
 * Counts media rows that are not private and not deleted and whose lastModified lies in the
 * inclusive range startTime..endTime, returning 0 when no row comes back.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection

class MediaModifiedCount(val startTime: Long, val endTime: Long) : (SQLiteConnection) -> Int {

    override fun invoke(p1: SQLiteConnection): Int {
        p1.prepare("SELECT count(*) FROM media where isPrivate=0 and deleteTS=0 and lastModified between ? and ? order by lastModified desc")
            .use { statement ->
                statement.bindLong(1, startTime)
                statement.bindLong(2, endTime)
                return if (statement.step()) {
                    statement.getLong(0).toInt()
                } else 0
            }
    }
}
