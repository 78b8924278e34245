/*
 * Runs one page of a media query and maps each row to a MediaLocation. It selects rows taken at or
 * before maxTakenTime that pass fixed filter columns, newest first. Invoking with an
 * SQLiteConnection prepares the statement, binds it, steps through every row and closes it in
 * finally, even when reading a row throws.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.detect.MediaLocation

class MediaQuery3(
  val maxTakenTime: Long,
  val offset: Int
) : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? {
    val _connection: SQLiteConnection = p1 as SQLiteConnection
    val _stmt: SQLiteStatement = _connection.prepare("SELECT path, takenTime,lngValue,latValue,addressCity FROM media WHERE takenTime <= ? AND isPrivate = 0 AND type = 1  AND otherValueInt=1 AND deleteTS=0 ORDER BY takenTime DESC LIMIT ? OFFSET ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, this.maxTakenTime)
      _argIndex = 2
      // The page size is fixed at 100, so with offset 200 the call returns rows 201 to 300 of the
      // ordered set.
      _stmt.bindLong(_argIndex, 100L)
      _argIndex = 3
      _stmt.bindLong(_argIndex, offset.toLong())
      val _result: MutableList<MediaLocation> = ArrayList<MediaLocation>()
      while (_stmt.step()) {
        val _item: MediaLocation
        val _tmpPath: String
        _tmpPath = _stmt.getText(0)
        val _tmpTakenTime: Long
        _tmpTakenTime = _stmt.getLong(1)
        val _tmpLngValue: Float
        // Coordinates are read as doubles and narrowed to Float.
        _tmpLngValue = _stmt.getDouble(2).toFloat()
        val _tmpLatValue: Float
        _tmpLatValue = _stmt.getDouble(3).toFloat()
        val _tmpAddressCity: String?
        if (_stmt.isNull(4)) _tmpAddressCity = null else _tmpAddressCity = _stmt.getText(4)
        _item = MediaLocation(_tmpPath,_tmpTakenTime,_tmpLngValue,_tmpLatValue,_tmpAddressCity)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
