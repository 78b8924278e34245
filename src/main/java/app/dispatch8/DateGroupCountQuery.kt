/*
 * Counts picture_signature rows per date bucket and returns one DateGroup of count and bucket key
 * for each bucket. Only rows created before startBound, with uid above minUid and with person in
 * their allObjects text, are counted. invoke binds the values, steps through the grouped rows and
 * closes the statement in finally.
 */
package app.dispatch8

import app.grouping.DateGroup
import db.sqlite.Connection
import db.sqlite.Statement

public class DateGroupCountQuery : Function1<Connection, List<DateGroup>> {
    val dateFormat: String?

    val startBound: Long

    val minUid: Long

    constructor(dateFormat: String?, startBound: Long, minUid: Long) {
        this.dateFormat = dateFormat
        this.startBound = startBound
        this.minUid = minUid
    }

    public override fun invoke(conn: Connection): List<DateGroup> {
        val startBound: Long = this.startBound
        val minUid: Long = this.minUid
        // createTime holds milliseconds, so it is divided by 1000 for strftime to read as Unix
        // seconds in local time. With a format of %Y-%m, every row in the same local month lands
        // in one bucket.
        val _stmt: Statement =
                conn.prepare("SELECT strftime(?, createTime / 1000, 'unixepoch', 'localtime') AS date_group, COUNT(*) AS num FROM picture_signature WHERE createTime < ? AND uid > ? AND ( allObjects LIKE '%' || ? || '%') GROUP BY date_group ORDER BY createTime DESC")
        val dateFormat: String? = this.dateFormat
        try {
            var _argIndex: Int = 1
            if (dateFormat == null) {
                // A null format is bound as SQL NULL instead of being skipped, which keeps the
                // later arguments at positions 2, 3 and 4.
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, dateFormat)
            }
            _argIndex = 2
            _stmt.bindLong(_argIndex, startBound)
            _argIndex = 3
            _stmt.bindLong(_argIndex, minUid)
            _argIndex = 4
            _stmt.bindText(_argIndex, "person")
            val _result: MutableList<DateGroup> = ArrayList()
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(0)
                // COUNT(*) comes back as Long and is narrowed to Int for DateGroup.
                val _tmpCount: Int = _stmt.getLong(1).toInt()
                val _item: DateGroup = DateGroup(_tmpCount,_tmpKey)
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
