/*
 * Counts photos per time window on an SQLite connection and returns one TimestampGroup per window.
 * Only rows with type 1, otherValueInt 1, isPrivate 0 and deleteTS 0 that were taken before the
 * cutoff are counted.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import app.grouping.TimestampGroup

/**
 * Counts the visible photos taken before [takenBefore], bucketed into windows of [groupSize] seconds.
 */
class TimeGroupQuery(
    @JvmField val groupSize: Int,
    @JvmField val takenBefore: Long
) : (SQLiteConnection) -> List<TimestampGroup> {
    override fun invoke(connection: SQLiteConnection): List<TimestampGroup> {
        // Integer division floors takenTime (in seconds) to a multiple of groupSize and then
        // scales it back to milliseconds. For example, with groupSize 3600, a takenTime of
        // 7,250,000 gives 7250 / 3600 = 2, then 2 * 3600 * 1000 = 7,200,000.
        val statement = connection.prepare("SELECT (takenTime / 1000 / ?) * ? * 1000 AS time_group, COUNT(*) AS num FROM media WHERE takenTime < ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 GROUP BY time_group")
        
        try {
            // groupSize is bound twice because the expression uses it for both the division and
            // the multiplication.
            statement.bindLong(1, groupSize.toLong())
            statement.bindLong(2, groupSize.toLong())
            statement.bindLong(3, takenBefore)
            
            val groups = ArrayList<TimestampGroup>()
            while (statement.step()) {
                val timestamp = statement.getLong(0)
                val count = statement.getLong(1).toInt()
                groups.add(TimestampGroup(timestamp, count))
            }
            return groups

        } finally {
            statement.close()
        }
    }

}
