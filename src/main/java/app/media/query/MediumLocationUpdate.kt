/*
 * Sets the location, taken time, address and video duration on every media row whose path equals
 * the given path, using a connection passed in as the function argument, and returns how many rows
 * changed. The nine values are bound in the order their placeholders appear in the SQL. The
 * statement is closed in finally, whether or not stepping throws.
 */
package app.media.query

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal class MediumLocationUpdate(
    private val lng: Float,
    private val lat: Float,
    private val hasLocation: Int,
    private val hasAddress: Int,
    private val isGetTakenTime: Int,
    private val videoDuration: Int,
    private val takenTime: Long,
    private val addressCity: String?,
    private val path: String?,
) : (Any?) -> Any {

    override fun invoke(it: Any?): Any {
        val _connection = it as SQLiteConnection
        val _stmt: SQLiteStatement = _connection.prepare("UPDATE media SET takenTime = ?, lngValue = ?, latValue = ?, addressCity = ?, hasLocation = ?, has_address = ?, isGetTakenTime = ?,videoDuration=? WHERE path = ?")
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex , takenTime)
            _argIndex = 2
            // The Float is widened to Double exactly, so the stored value keeps the float's
            // rounding: 1.1f is stored as 1.100000023841858, not 1.1.
            _stmt.bindDouble(_argIndex , lng.toDouble())
            _argIndex = 3
            _stmt.bindDouble(_argIndex , lat.toDouble())
            _argIndex = 4
            if (addressCity == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex , addressCity)
            }
            _argIndex = 5
            _stmt.bindLong(_argIndex , hasLocation.toLong())
            _argIndex = 6
            _stmt.bindLong(_argIndex , hasAddress.toLong())
            _argIndex = 7
            _stmt.bindLong(_argIndex , isGetTakenTime.toLong())
            _argIndex = 8
            _stmt.bindLong(_argIndex, videoDuration.toLong())
            _argIndex = 9
            // A null path binds NULL, and path = NULL is never true in SQL, so no row matches and
            // the count returned is 0.
            if (path == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex ,path)
            }
            _stmt.step()
            return getTotalChangedRows(_connection)
        } finally {
            _stmt.close()
        }
    }
}
