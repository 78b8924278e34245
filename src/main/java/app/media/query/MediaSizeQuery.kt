/*
 * Either updates size and videoDuration of the media row at a path (mode 0, returns Unit) or, for
 * any other mode, counts non-private, undeleted type-1 media with otherValueInt=1 taken within an
 * inclusive time range in one addressCity. The constructor fields change meaning with mode, as
 * their names show.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection

class MediaSizeQuery(val mode: Int, val pathOrCity: String?, val sizeOrStartTime: Long, val durationOrEndTime: Long) : (SQLiteConnection) -> Any? {

    override fun invoke(p1: SQLiteConnection): Any? {
        return when (mode) {
            0 -> {
                p1.prepare("UPDATE media SET size = ?,videoDuration = ? WHERE path =?")
                    .use { statement ->
                        statement.bindLong(1, sizeOrStartTime)
                        statement.bindLong(2, durationOrEndTime)
                        // A null path binds NULL, and path = NULL is never true in SQL, so no row
                        // is updated.
                        if (pathOrCity == null)
                            statement.bindNull(3)
                        else
                            statement.bindText(3, pathOrCity)
                        statement.step()
                        return@invoke Unit
                    }
            }

            else -> {
                val sql =
                    "SELECT count(1) FROM media WHERE takenTime >= ? AND takenTime <= ?  AND otherValueInt=1 AND addressCity = ? AND isPrivate = 0 AND type = 1 AND deleteTS=0 "
                p1.prepare(sql).use { statement ->
                    statement.bindLong(1, sizeOrStartTime)
                    statement.bindLong(2, durationOrEndTime)
                    // As above, a null city matches no rows and gives a count of 0.
                    if (pathOrCity == null)
                        statement.bindNull(3)
                    else
                        statement.bindText(3, pathOrCity)
                    return if (statement.step()) {
                        statement.getLong(0).toInt()
                    } else 0
                }
            }

        }
    }
}
