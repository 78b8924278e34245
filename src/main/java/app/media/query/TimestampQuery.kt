/*
 * Runs one of four fixed statements keyed by a single Long, chosen by selector. Two are counts
 * returned as Int and two are image_story writes returning Unit; each statement is closed in
 * finally.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection

/**
 * Runs one of several queries that take a single numeric argument (a time or an id);
 * [selector] picks the query.
 */
class TimestampQuery(
    val value: Long,
    val selector: Int,
) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (selector) {
        0 -> {
            // Counts public, not-deleted rows with otherValueInt 1 taken at or before value; the
            // type placeholder is always bound to 1.
            val statement = connection.prepare("SELECT count(*) as num FROM media where takenTime <= ? AND otherValueInt=1 AND isPrivate=0 AND type=? AND deleteTS=0")
            try {
                statement.bindLong(1, value)
                statement.bindLong(2, 1)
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

        1 -> {
            val statement = connection.prepare("DELETE FROM image_story WHERE id = ?")
            try {
                statement.bindLong(1, value)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

        2 -> {
            // Sets recommendStatus to 2 for the story with this id; an unknown id changes nothing.
            val statement = connection.prepare("update  image_story  set recommendStatus =2 where id = ?")
            try {
                statement.bindLong(1, value)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

        else -> {
            // Every selector other than 0, 1 or 2 lands here. It counts signatures created
            // strictly before value, so a row whose createTime equals value is not counted.
            val statement = connection.prepare("SELECT count(1) FROM picture_signature WHERE createTime < ?")
            try {
                statement.bindLong(1, value)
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
    }
}
