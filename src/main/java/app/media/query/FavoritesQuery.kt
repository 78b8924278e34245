/*
 * Answers one of two favorites questions for one media type, chosen by kind. A non-zero kind
 * returns the favorite paths whose joined media row has deleteTS=0, isPrivate=0 and that type, as
 * a list that may hold nulls. Kind 0 returns the count of favorites rows of that type as an Int.
 * The caller must cast the Any result according to the kind it passed.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class FavoritesQuery(private val type: Int, private val kind: Int) : (SQLiteConnection) -> Any {
    override operator fun invoke(_connection: SQLiteConnection): Any {
        if ((this.kind != 0)) {
            val _sql: String =
                "SELECT favorites.path FROM favorites INNER JOIN media ON favorites.path = media.path where deleteTS=0 and isPrivate=0 and media.type=?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, this.type.toLong())
                val _result: MutableList<String?> = ArrayList()
                while (_stmt.step()) {
                    val _item: String?
                    if (_stmt.isNull(0)) {
                        _item = null
                    } else {
                        _item = _stmt.getText(0)
                    }
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        } else {
            val _sql_1: String = "SELECT count(*) as num FROM favorites where type=?"
            val _stmt_1: SQLiteStatement = _connection.prepare(_sql_1)
            try {
                var _argIndex_1: Int = 1
                _stmt_1.bindLong(_argIndex_1, this.type.toLong())
                val _result_1: Int
                // A count(*) with no GROUP BY returns exactly one row, so the 0 below is only a
                // fallback for a step that finds nothing.
                if (_stmt_1.step()) {
                    val _tmp: Int
                    _tmp = _stmt_1.getLong(0).toInt()
                    _result_1 = _tmp
                } else {
                    _result_1 = 0
                }
                return (_result_1)
            } finally {
                _stmt_1.close()
            }
        }

    }
}
