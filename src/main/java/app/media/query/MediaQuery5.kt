/*
 * Runs a caller-supplied SQL string through the Connection given as input, binds args as text
 * parameters, and shapes the result by kind. Kinds 0, 2 and 4 collect the first column of each row
 * as nullable strings. Kind 1 maps rows to Favorite objects and kind 3 maps them to Medium
 * objects. Kind 5 binds a leading 1 before args, steps once and returns Unit. Kind 6 and every
 * other kind step once and return the changed-row count. Each branch closes its statement through
 * use, and sql must have a placeholder for every index that the binding loop fills.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import com.selvovan.room.bean.Favorite
import com.selvovan.room.bean.Medium
import db.sqlite.Connection

class MediaQuery5(
  @JvmField val kind: Int,
  @JvmField val args: List<String?>?,
  @JvmField val sql: String,
) : (Any?) -> Any? {
  // kind selects which of the queries this instance runs.
  override fun invoke(input: Any?): Any? {
    return when (kind) {
        0 -> {
        val value = input as Connection
        value.prepare(sql).use { st ->
            var i = 1
            // A null args still binds one NULL at index 1, so sql needs a parameter there. An
            // empty list binds nothing. For example, args ["a", null, "b"] binds text a at 1, NULL
            // at 2 and text b at 3.
            if (args == null) {
                st.bindNull(i)
            } else {
                for (a in args) {
                    if (a == null) {
                        st.bindNull(i)
                    } else {
                        st.bindText(i, a)
                    }
                    i++
                }
            }
            val out = ArrayList<String?>()
            // Each step yields one row, and only column 0 is read, with SQL NULL kept as a null
            // entry. The list length therefore equals the row count, and no rows gives an empty
            // list.
            while (st.step()) {
                out.add(if (st.isNull(0)) null else st.getText(0))
        }
            out
        }
    }
        // Kind 1 binds exactly as kind 0 does, but it builds Favorite objects from named columns
        // instead of reading column 0.
        1 -> {
        val value = input as Connection
        value.prepare(sql).use { _stmt ->
        var _argIndex: Int = 1
        if (args == null) {
            _stmt.bindNull(_argIndex)
        } else {
            for (_item: String? in args) {
                if (_item == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _item)
                }
                _argIndex++
            }
        }
        // Columns are resolved by name once, before the row loop. getColumnIndexOrThrow throws if
        // the result set lacks any of these thirteen names, so the SELECT must return every one of
        // them, in any order.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _cursorIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
        val _cursorIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
        val _cursorIndexOfExtentValue: Int = getColumnIndexOrThrow(_stmt, "extentValue")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        // The columns otherValueStr, otherValueStr1 and otherValueStr2 feed the fields otherValue,
        // otherValue1 and otherValue2.
        val _cursorIndexOfOtherValue: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
        val _cursorIndexOfOtherValue1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
        val _cursorIndexOfOtherValue2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
        val _cursorIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
        val _cursorIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
        val _cursorIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
        val _cursorIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
        val _result: MutableList<Favorite> = mutableListOf<Favorite>()
        while (_stmt.step()) {
          val _item_1: Favorite
          _item_1 = Favorite()
          val _tmp: Long?
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfId)
          }
          _item_1.id = _tmp
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfPath)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfPath)
          }
          _item_1.path = _tmp_1
          val _tmp_2: String?
          if (_stmt.isNull(_cursorIndexOfFilename)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfFilename)
          }
          _item_1.filename = _tmp_2
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfParentPath)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfParentPath)
          }
          _item_1.parentPath = _tmp_3
          val _tmp_4: String?
          if (_stmt.isNull(_cursorIndexOfExtentValue)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_cursorIndexOfExtentValue)
          }
          _item_1.extentValue = _tmp_4
          // type and the three otherValueInt columns get no null check. They are read as Long and
          // narrowed with toInt, which keeps only the low 32 bits, so 4294967297 becomes 1.
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfType).toInt()
          _item_1.type = _tmp_5
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfOtherValue)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfOtherValue)
          }
          _item_1.otherValue = _tmp_6
          val _tmp_7: String?
          if (_stmt.isNull(_cursorIndexOfOtherValue1)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_cursorIndexOfOtherValue1)
          }
          _item_1.otherValue1 = _tmp_7
          val _tmp_8: String?
          if (_stmt.isNull(_cursorIndexOfOtherValue2)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_cursorIndexOfOtherValue2)
          }
          _item_1.otherValue2 = _tmp_8
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_cursorIndexOfOtherValueInt).toInt()
          _item_1.otherValueInt = _tmp_9
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_cursorIndexOfOtherValueInt1).toInt()
          _item_1.otherValueInt1 = _tmp_10
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_cursorIndexOfOtherValueInt2).toInt()
          _item_1.otherValueInt2 = _tmp_11
          val _tmp_12: Long
          // otherValueLong is stored at its full 64 bits, with no narrowing.
          _tmp_12 = _stmt.getLong(_cursorIndexOfOtherValueLong)
          _item_1.otherValueLong = _tmp_12
          _result.add(_item_1)
        }
        _result
      }
    }
        // Kind 2 binds and collects exactly as kind 0 does.
        2 -> {
        val value = input as Connection
        value.prepare(sql).use { st ->
            var i = 1
            if (args == null) {
                st.bindNull(i)
            } else {
                for (a in args) {
                    if (a == null) {
                        st.bindNull(i)
                    } else {
                        st.bindText(i, a)
                    }
                    i++
                }
            }
            val out = ArrayList<String?>()
            while (st.step()) {
                out.add(if (st.isNull(0)) null else st.getText(0))
        }
            out
        }
    }
        3 -> {
        val value = input as Connection
        value.prepare(sql).use { st ->
            var i = 1
            if (args == null) {
                st.bindNull(i)
            } else {
                for (v in args) {
                    if (v == null) {
                        st.bindNull(i)
                    } else {
                        st.bindText(i, v)
                    }
                    i++
                }
            }
            // Kind 3 resolves thirty-three columns by name before reading rows. A missing name
            // throws before any Medium is built, so the query must select all of them.
            val id = getColumnIndexOrThrow(st, "id")
            val filename = getColumnIndexOrThrow(st, "filename")
            val path = getColumnIndexOrThrow(st, "path")
            val parentPath = getColumnIndexOrThrow(st, "parentPath")
            val lastModified = getColumnIndexOrThrow(st, "lastModified")
            val lastModifiedDay = getColumnIndexOrThrow(st, "lastModifiedDay")
            val takenTime = getColumnIndexOrThrow(st, "takenTime")
            val size = getColumnIndexOrThrow(st, "size")
            val type = getColumnIndexOrThrow(st, "type")
            val parentName = getColumnIndexOrThrow(st, "parentName")
            val videoDuration = getColumnIndexOrThrow(st, "videoDuration")
            val isFavorite = getColumnIndexOrThrow(st, "isFavorite")
            val deleteTS = getColumnIndexOrThrow(st, "deleteTS")
            val originalPath = getColumnIndexOrThrow(st, "originalPath")
            val folderId = getColumnIndexOrThrow(st, "folderId")
            val folderName = getColumnIndexOrThrow(st, "folderName")
            val typeName = getColumnIndexOrThrow(st, "typeName")
            val lngValue = getColumnIndexOrThrow(st, "lngValue")
            val hasLocation = getColumnIndexOrThrow(st, "hasLocation")
            // The result column is named has_address, and it feeds the Medium field of the same
            // name.
            val hasAddress = getColumnIndexOrThrow(st, "has_address")
            val latValue = getColumnIndexOrThrow(st, "latValue")
            val addressCity = getColumnIndexOrThrow(st, "addressCity")
            val addressCityId = getColumnIndexOrThrow(st, "addressCityId")
            val isPrivate = getColumnIndexOrThrow(st, "isPrivate")
            val isGetTakenTime = getColumnIndexOrThrow(st, "isGetTakenTime")
            val extendValue = getColumnIndexOrThrow(st, "extendValue")
            val otherValueStr = getColumnIndexOrThrow(st, "otherValueStr")
            val otherValueStr1 = getColumnIndexOrThrow(st, "otherValueStr1")
            val otherValueStr2 = getColumnIndexOrThrow(st, "otherValueStr2")
            val otherValueInt = getColumnIndexOrThrow(st, "otherValueInt")
            val otherValueInt1 = getColumnIndexOrThrow(st, "otherValueInt1")
            val otherValueInt2 = getColumnIndexOrThrow(st, "otherValueInt2")
            val otherValueLong = getColumnIndexOrThrow(st, "otherValueLong")
            val out = ArrayList<Medium>()
            while (st.step()) {
                // Inside apply, bare names such as id and path refer to the local column indices,
                // because locals shadow the receiver's members. The this. prefix is what assigns
                // the Medium property.
                val item = Medium().apply {
                    this.id = if (st.isNull(id)) null else st.getLong(id)
                    this.filename = if (st.isNull(filename)) null else st.getText(filename)
                    this.path = if (st.isNull(path)) null else st.getText(path)
                    this.parentPath = if (st.isNull(parentPath)) null else st.getText(parentPath)
                    // lastModified, takenTime, size, deleteTS, folderId and addressCityId are read
                    // as Long with no null check.
                    this.lastModified = st.getLong(lastModified)
                    this.lastModifiedDay = if (st.isNull(lastModifiedDay)) null else st.getText(lastModifiedDay)
                    this.takenTime = st.getLong(takenTime)
                    this.size = st.getLong(size)
                    this.type = st.getLong(type).toInt()
                    this.parentName = if (st.isNull(parentName)) null else st.getText(parentName)
                    this.videoDuration = st.getLong(videoDuration).toInt()
                    // isFavorite and isPrivate are true for any nonzero stored value, so 2 gives
                    // true and only 0 gives false.
                    this.isFavorite = st.getLong(isFavorite).toInt() != 0
                    this.deleteTS = st.getLong(deleteTS)
                    this.originalPath = if (st.isNull(originalPath)) null else st.getText(originalPath)
                    this.folderId = st.getLong(folderId)
                    this.folderName = if (st.isNull(folderName)) null else st.getText(folderName)
                    this.typeName = if (st.isNull(typeName)) null else st.getText(typeName)
                    // Longitude and latitude are read as Double and narrowed to Float, which keeps
                    // about seven significant digits. For example, 121.4737015 can come back as
                    // 121.4737.
                    this.lngValue = st.getDouble(lngValue).toFloat()
                    this.hasLocation = st.getLong(hasLocation).toInt()
                    this.has_address = st.getLong(hasAddress).toInt()
                    this.latValue = st.getDouble(latValue).toFloat()
                    this.addressCity = if (st.isNull(addressCity)) null else st.getText(addressCity)
                    this.addressCityId = st.getLong(addressCityId)
                    this.isPrivate = st.getLong(isPrivate).toInt() != 0
                    this.isGetTakenTime = st.getLong(isGetTakenTime).toInt()
                    this.extendValue = if (st.isNull(extendValue)) null else st.getText(extendValue)
                    this.otherValue = if (st.isNull(otherValueStr)) null else st.getText(otherValueStr)
                    this.otherValue1 = if (st.isNull(otherValueStr1)) null else st.getText(otherValueStr1)
                    this.otherValue2 = if (st.isNull(otherValueStr2)) null else st.getText(otherValueStr2)
                    this.otherValueInt = st.getLong(otherValueInt).toInt()
                    this.otherValueInt1 = st.getLong(otherValueInt1).toInt()
                    this.otherValueInt2 = st.getLong(otherValueInt2).toInt()
                    this.otherValueLong = st.getLong(otherValueLong)
        }
                out.add(item)
        }
            out
        }
    }
        // Kind 4 binds and collects exactly as kinds 0 and 2 do.
        4 -> {
        val value = input as Connection
        value.prepare(sql).use { st ->
            var i = 1
            if (args == null) {
                st.bindNull(i)
            } else {
                for (a in args) {
                    if (a == null) {
                        st.bindNull(i)
                    } else {
                        st.bindText(i, a)
                    }
                    i++
                }
            }
            val out = ArrayList<String?>()
            while (st.step()) {
                out.add(if (st.isNull(0)) null else st.getText(0))
        }
            out
        }
    }
        5 -> {
        val value = input as Connection
        value.prepare(sql).use { st ->
            var i: Int = 1
            // Kind 5 always puts 1 at index 1, so args start at index 2. For example, args ["x"]
            // binds 1 at 1 and x at 2, and a null args binds a single NULL at 2.
            st.bindLong(i, 1L)
            i++
            if (args == null) {
                st.bindNull(i)
            } else {
                for (a in args) {
                    if (a == null) {
                        st.bindNull(i)
                    } else {
                        st.bindText(i, a)
                    }
                    i++
                }
            }
            // One step runs the write. The result is discarded and the call returns Unit, not
            // a row count.
            st.step()
        }
        Unit
    }
        // Kind 6 binds like kind 0, runs the statement with a single step and reports how many
        // rows it changed.
        6 -> {
        val value = input as Connection
        value.prepare(sql).use { st ->
            var i = 1
            if (args == null) {
                st.bindNull(i)
            } else {
                for (a in args) {
                    if (a == null) {
                        st.bindNull(i)
                    } else {
                        st.bindText(i, a)
                    }
                    i++
                }
            }
            st.step()
            // The count is read right after the step, on the same connection and before any other
            // write, so it reflects this statement.
            getTotalChangedRows(value)
        }
    }
        else -> {
        // Every kind outside 0 to 6 takes this path, which behaves exactly like kind 6.
        val value = input as Connection
        value.prepare(sql).use { st ->
            var i = 1
            if (args == null) {
                st.bindNull(i)
            } else {
                for (a in args) {
                    if (a == null) {
                        st.bindNull(i)
                    } else {
                        st.bindText(i, a)
                    }
                    i++
                }
            }
            st.step()
            getTotalChangedRows(value)
        }
    }
    }
  }
}
