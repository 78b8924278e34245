/*
 * Runs one of eleven single-parameter SQL reads against the media and private_folders tables,
 * picked by kind, and turns the rows into Kotlin values. invoke switches on kind. Kinds 3, 6, 7
 * and 9 are handed to private helpers, and the others run inline. Every path follows the same
 * steps: cast the connection, prepare the SQL, bind arg at position 1 (NULL when arg is null),
 * step through the rows, map columns to fields, and close the statement in a finally block. The
 * result type depends on kind: Int for 0, Medium? for 1, a list of Medium for 2 and 3, Long for 4
 * and the fallback, MediumBean? for 5, a list of MediaLocation for 6 and 7, and String? for 8 and
 * 9. The instance keeps no state beyond its two constructor values, and each call prepares its own
 * statement.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import app.detect.MediaLocation
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import db.sqlite.Connection
import db.sqlite.Statement

/**
 * Runs one of the media queries, chosen by [kind], on the given connection with [arg] bound
 * as its only parameter.
 */
@Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
public class MediaQuery6(
  public val arg: String?,
  public val kind: Int,
) : Function1<Any?, Any?> {
  /**
   * Returns every row whose parentPath equals arg and that is neither private nor deleted, as a
   * MutableList<Medium>. The query has no ORDER BY, so rows come in whatever order SQLite steps
   * them, and the list is empty when nothing matches. The parameter is Any? so that invoke can
   * pass its own argument straight through.
   */
  private fun queryMediaByParentPath(_connection: Any?): Any? {
    val _conn = _connection as Connection
    // The parentPath, isPrivate=0 and deleteTS=0 filters here are the same ones kinds 4 and 8 use,
    // so those kinds look at exactly the rows this list holds.
    val _sql: String = "SELECT * FROM media where parentPath=? and isPrivate=0 and deleteTS=0"
    val _stmt: Statement = _conn.prepare(_sql)
    // The try opens right after prepare, so the finally below closes the statement on every exit,
    // including a throw during binding, column lookup or row mapping.
    try {
      var _argIndex: Int = 1
      val _tmpArg: String? = arg
      // A null arg is bound as SQL NULL, and parentPath=NULL is never true in SQL. So a null arg
      // returns an empty list, not the rows whose parentPath is null.
      if (_tmpArg == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmpArg)
      }
      // Column positions are looked up by name once, before stepping, because SELECT * fixes no
      // column order. If any of these 33 names is missing from the table, the lookup throws before
      // any row is read.
      val _cursor_id: Int = getColumnIndexOrThrow(_stmt, "id")
      val _cursor_filename: Int = getColumnIndexOrThrow(_stmt, "filename")
      val _cursor_path: Int = getColumnIndexOrThrow(_stmt, "path")
      val _cursor_parentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
      val _cursor_lastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
      val _cursor_lastModifiedDay: Int = getColumnIndexOrThrow(_stmt, "lastModifiedDay")
      val _cursor_takenTime: Int = getColumnIndexOrThrow(_stmt, "takenTime")
      val _cursor_size: Int = getColumnIndexOrThrow(_stmt, "size")
      val _cursor_type: Int = getColumnIndexOrThrow(_stmt, "type")
      val _cursor_parentName: Int = getColumnIndexOrThrow(_stmt, "parentName")
      val _cursor_videoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
      val _cursor_isFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _cursor_deleteTS: Int = getColumnIndexOrThrow(_stmt, "deleteTS")
      val _cursor_originalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
      val _cursor_folderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
      val _cursor_folderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
      val _cursor_typeName: Int = getColumnIndexOrThrow(_stmt, "typeName")
      val _cursor_lngValue: Int = getColumnIndexOrThrow(_stmt, "lngValue")
      val _cursor_hasLocation: Int = getColumnIndexOrThrow(_stmt, "hasLocation")
      val _cursor_has_address: Int = getColumnIndexOrThrow(_stmt, "has_address")
      val _cursor_latValue: Int = getColumnIndexOrThrow(_stmt, "latValue")
      val _cursor_addressCity: Int = getColumnIndexOrThrow(_stmt, "addressCity")
      val _cursor_addressCityId: Int = getColumnIndexOrThrow(_stmt, "addressCityId")
      val _cursor_isPrivate: Int = getColumnIndexOrThrow(_stmt, "isPrivate")
      val _cursor_isGetTakenTime: Int = getColumnIndexOrThrow(_stmt, "isGetTakenTime")
      val _cursor_extendValue: Int = getColumnIndexOrThrow(_stmt, "extendValue")
      val _cursor_otherValueStr: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
      val _cursor_otherValueStr1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
      val _cursor_otherValueStr2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
      val _cursor_otherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
      val _cursor_otherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
      val _cursor_otherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
      val _cursor_otherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
      // A new list is built on each call, so results from separate invocations never share a list.
      val _result: MutableList<Medium>
      _result = mutableListOf<Medium>()
      // Each step() moves to the next row and returns false after the last one, so exactly one new
      // Medium is built per row.
      while (_stmt.step()) {
        val _item: Medium
        _item = Medium()
        // The id and text columns are null-checked first so that SQL NULL becomes Kotlin null. The
        // numeric columns further down are read with no such check.
        if (_stmt.isNull(_cursor_id)) {
          _item.id = null
        } else {
          _item.id = _stmt.getLong(_cursor_id)
        }
        if (_stmt.isNull(_cursor_filename)) {
          _item.filename = null
        } else {
          _item.filename = _stmt.getText(_cursor_filename)
        }
        if (_stmt.isNull(_cursor_path)) {
          _item.path = null
        } else {
          _item.path = _stmt.getText(_cursor_path)
        }
        if (_stmt.isNull(_cursor_parentPath)) {
          _item.parentPath = null
        } else {
          _item.parentPath = _stmt.getText(_cursor_parentPath)
        }
        _item.lastModified = _stmt.getLong(_cursor_lastModified)
        if (_stmt.isNull(_cursor_lastModifiedDay)) {
          _item.lastModifiedDay = null
        } else {
          _item.lastModifiedDay = _stmt.getText(_cursor_lastModifiedDay)
        }
        _item.takenTime = _stmt.getLong(_cursor_takenTime)
        _item.size = _stmt.getLong(_cursor_size)
        // Long.toInt() keeps only the low 32 bits: a stored 4294967297 becomes 1, and 2147483648
        // becomes -2147483648. The same rule applies to every toInt() in this class.
        _item.type = _stmt.getLong(_cursor_type).toInt()
        if (_stmt.isNull(_cursor_parentName)) {
          _item.parentName = null
        } else {
          _item.parentName = _stmt.getText(_cursor_parentName)
        }
        _item.videoDuration = _stmt.getLong(_cursor_videoDuration).toInt()
        // Any non-zero stored value counts as true, so 1, 2 and -1 all give isFavorite=true, and
        // only 0 gives false.
        _item.isFavorite = _stmt.getLong(_cursor_isFavorite).toInt() != 0
        _item.deleteTS = _stmt.getLong(_cursor_deleteTS)
        if (_stmt.isNull(_cursor_originalPath)) {
          _item.originalPath = null
        } else {
          _item.originalPath = _stmt.getText(_cursor_originalPath)
        }
        _item.folderId = _stmt.getLong(_cursor_folderId)
        if (_stmt.isNull(_cursor_folderName)) {
          _item.folderName = null
        } else {
          _item.folderName = _stmt.getText(_cursor_folderName)
        }
        if (_stmt.isNull(_cursor_typeName)) {
          _item.typeName = null
        } else {
          _item.typeName = _stmt.getText(_cursor_typeName)
        }
        // The value is read as a Double and narrowed to Float, which holds about seven significant
        // digits. A stored 113.123456789 comes back near 113.12346.
        _item.lngValue = _stmt.getDouble(_cursor_lngValue).toFloat()
        // hasLocation and has_address stay Int rather than Boolean, so a stored 2 stays 2 and is
        // not folded to true.
        _item.hasLocation = _stmt.getLong(_cursor_hasLocation).toInt()
        _item.has_address = _stmt.getLong(_cursor_has_address).toInt()
        _item.latValue = _stmt.getDouble(_cursor_latValue).toFloat()
        if (_stmt.isNull(_cursor_addressCity)) {
          _item.addressCity = null
        } else {
          _item.addressCity = _stmt.getText(_cursor_addressCity)
        }
        _item.addressCityId = _stmt.getLong(_cursor_addressCityId)
        // The WHERE clause admits only isPrivate=0, so this flag comes out false for every row in
        // this list.
        _item.isPrivate = _stmt.getLong(_cursor_isPrivate).toInt() != 0
        _item.isGetTakenTime = _stmt.getLong(_cursor_isGetTakenTime).toInt()
        if (_stmt.isNull(_cursor_extendValue)) {
          _item.extendValue = null
        } else {
          _item.extendValue = _stmt.getText(_cursor_extendValue)
        }
        // The columns otherValueStr, otherValueStr1 and otherValueStr2 fill the fields named
        // otherValue, otherValue1 and otherValue2. The names differ, so renaming either side must
        // keep this pairing.
        if (_stmt.isNull(_cursor_otherValueStr)) {
          _item.otherValue = null
        } else {
          _item.otherValue = _stmt.getText(_cursor_otherValueStr)
        }
        if (_stmt.isNull(_cursor_otherValueStr1)) {
          _item.otherValue1 = null
        } else {
          _item.otherValue1 = _stmt.getText(_cursor_otherValueStr1)
        }
        if (_stmt.isNull(_cursor_otherValueStr2)) {
          _item.otherValue2 = null
        } else {
          _item.otherValue2 = _stmt.getText(_cursor_otherValueStr2)
        }
        _item.otherValueInt = _stmt.getLong(_cursor_otherValueInt).toInt()
        _item.otherValueInt1 = _stmt.getLong(_cursor_otherValueInt1).toInt()
        _item.otherValueInt2 = _stmt.getLong(_cursor_otherValueInt2).toInt()
        _item.otherValueLong = _stmt.getLong(_cursor_otherValueLong)
        _result += _item
      }
      // The list is handed back as Any?, and a caller of kind 3 has to cast it back to a list of
      // Medium.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up path for a row whose originalPath equals arg and whose deleteTS is positive, and
   * returns it as String?. It returns null when no row matches, when arg is null, or when the
   * matched row's path is NULL.
   */
  private fun findCurrentPathByOriginalPath(_connection: Any?): Any? {
    val _conn = _connection as Connection
    // There is no ORDER BY, so if several rows with positive deleteTS share this originalPath,
    // which row's path is returned is not fixed. Only the first row stepped is read.
    val _sql: String = "SELECT path FROM media where originalPath=? and deleteTS>0"
    val _stmt: Statement = _conn.prepare(_sql)
    try {
      val _argIndex: Int = 1
      val _tmpArg: String? = arg
      if (_tmpArg == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmpArg)
      }
      val _result: String?
      if (_stmt.step()) {
        // Index 0 is the single selected column, path.
        if (_stmt.isNull(0)) {
          _result = null
        } else {
          _result = _stmt.getText(0)
        }
      } else {
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Collects path, takenTime, coordinates and addressCity as MediaLocation values for rows with
   * type 1 and otherValueInt 1 that are neither private nor deleted and whose takenTime falls in
   * the year given by arg. Results are newest first, and the list is empty on no match or a null
   * arg.
   */
  private fun queryTakenYearPhotos(_connection: Any?): Any? {
    val _conn = _connection as Connection
    // takenTime is divided by 1000 before 'unixepoch', so it is treated as milliseconds; with
    // integer storage, 1500 becomes 1 second and the remainder is dropped. 'localtime' formats in
    // the local time zone SQLite uses, so a row near a year boundary can land in a different year
    // than its UTC value would. arg must be a four-digit year string to equal the '%Y' output.
    val _sql: String = "SELECT path, takenTime,lngValue,latValue,addressCity FROM media where strftime('%Y', takenTime / 1000, 'unixepoch', 'localtime') = ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 ORDER BY takenTime DESC"
    val _stmt: Statement = _conn.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmpArg: String? = arg
      if (_tmpArg == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmpArg)
      }
      val _result: MutableList<MediaLocation>
      _result = mutableListOf<MediaLocation>()
      // Columns are read by position 0 to 4 in the SELECT order, so reordering the SELECT list
      // means changing these indices too.
      while (_stmt.step()) {
        val _item: MediaLocation
        val _tmpPath: String
        // path is read with no null check into a non-null String. addressCity at index 4 is
        // checked, and SQL NULL there becomes null.
        _tmpPath = _stmt.getText(0)
        val _tmpTakenTime: Long
        _tmpTakenTime = _stmt.getLong(1)
        val _tmpLngValue: Float
        _tmpLngValue = _stmt.getDouble(2).toFloat()
        val _tmpLatValue: Float
        _tmpLatValue = _stmt.getDouble(3).toFloat()
        val _tmpAddressCity: String?
        if (_stmt.isNull(4)) {
          _tmpAddressCity = null
        } else {
          _tmpAddressCity = _stmt.getText(4)
        }
        // Arguments go to MediaLocation by position, so this order must match its parameter order.
        _item = MediaLocation(_tmpPath,_tmpTakenTime,_tmpLngValue,_tmpLatValue,_tmpAddressCity)
        _result += _item
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Works the same as queryTakenYearPhotos but matches year and month, so arg must have the
   * 'YYYY-MM' shape with a two-digit month. A value with a one-digit month never equals the
   * formatted string, and the list comes back empty.
   */
  private fun queryTakenYearMonthPhotos(_connection: Any?): Any? {
    val _conn = _connection as Connection
    // Only the strftime pattern differs from the yearly query. Keeping the other filters and the
    // DESC order on takenTime in step means editing both SQL strings.
    val _sql: String = "SELECT path, takenTime,lngValue,latValue,addressCity FROM media where strftime('%Y-%m', takenTime / 1000, 'unixepoch', 'localtime') = ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 ORDER BY takenTime DESC"
    val _stmt: Statement = _conn.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmpArg: String? = arg
      if (_tmpArg == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmpArg)
      }
      val _result: MutableList<MediaLocation>
      _result = mutableListOf<MediaLocation>()
      while (_stmt.step()) {
        val _item: MediaLocation
        val _tmpPath: String
        _tmpPath = _stmt.getText(0)
        val _tmpTakenTime: Long
        _tmpTakenTime = _stmt.getLong(1)
        val _tmpLngValue: Float
        _tmpLngValue = _stmt.getDouble(2).toFloat()
        val _tmpLatValue: Float
        _tmpLatValue = _stmt.getDouble(3).toFloat()
        val _tmpAddressCity: String?
        if (_stmt.isNull(4)) {
          _tmpAddressCity = null
        } else {
          _tmpAddressCity = _stmt.getText(4)
        }
        _item = MediaLocation(_tmpPath,_tmpTakenTime,_tmpLngValue,_tmpLatValue,_tmpAddressCity)
        _result += _item
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Every branch casts p1 to Connection, so a null or any other object makes the cast throw before
   * any SQL runs. The result type depends on kind, and the caller must know which kind it built in
   * order to cast the Any? it gets back.
   */
  override operator fun invoke(p1: Any?): Any? {
    return when (kind) {
      // Kind 0 counts private rows whose folderName equals arg, with or without a deleteTS. It
      // uses the same filter as kind 2, so for the same arg and data the count equals the size of
      // kind 2's list.
      0 -> {
        val _conn = p1 as Connection
        val _sql: String = "SELECT count(*) FROM media where isPrivate=1  and folderName= ?"
        val _stmt: Statement = _conn.prepare(_sql)
        try {
          var _argIndex: Int = 1
          val _tmpArg: String? = arg
          if (_tmpArg == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmpArg)
          }
          val _result: Int
          // count(*) always produces exactly one row, so the else branch is only a fallback. With
          // a null arg or no matches, that row still arrives and holds 0.
          if (_stmt.step()) {
            val _tmp: Long
            _tmp = _stmt.getLong(0)
            _result = _tmp.toInt()
          } else {
            _result = 0
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      // Kind 1 returns the first row whose path equals arg ignoring case, or null when none does.
      // Neither isPrivate nor deleteTS is filtered, so private and deleted rows can be returned.
      1 -> {
        val _conn = p1 as Connection
        // COLLATE NOCASE folds only ASCII letters: 'A.JPG' matches 'a.jpg', but non-ASCII letters
        // that differ only in case do not match. With no ORDER BY, if several paths differ only in
        // case, which one comes first is not fixed.
        val _sql: String = "SELECT * FROM media WHERE path = ? COLLATE NOCASE"
        val _stmt: Statement = _conn.prepare(_sql)
        try {
          var _argIndex: Int = 1
          val _tmpArg: String? = arg
          if (_tmpArg == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmpArg)
          }
          val _cursor_id: Int = getColumnIndexOrThrow(_stmt, "id")
          val _cursor_filename: Int = getColumnIndexOrThrow(_stmt, "filename")
          val _cursor_path: Int = getColumnIndexOrThrow(_stmt, "path")
          val _cursor_parentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
          val _cursor_lastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
          val _cursor_lastModifiedDay: Int = getColumnIndexOrThrow(_stmt, "lastModifiedDay")
          val _cursor_takenTime: Int = getColumnIndexOrThrow(_stmt, "takenTime")
          val _cursor_size: Int = getColumnIndexOrThrow(_stmt, "size")
          val _cursor_type: Int = getColumnIndexOrThrow(_stmt, "type")
          val _cursor_parentName: Int = getColumnIndexOrThrow(_stmt, "parentName")
          val _cursor_videoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
          val _cursor_isFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
          val _cursor_deleteTS: Int = getColumnIndexOrThrow(_stmt, "deleteTS")
          val _cursor_originalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
          val _cursor_folderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
          val _cursor_folderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
          val _cursor_typeName: Int = getColumnIndexOrThrow(_stmt, "typeName")
          val _cursor_lngValue: Int = getColumnIndexOrThrow(_stmt, "lngValue")
          val _cursor_hasLocation: Int = getColumnIndexOrThrow(_stmt, "hasLocation")
          val _cursor_has_address: Int = getColumnIndexOrThrow(_stmt, "has_address")
          val _cursor_latValue: Int = getColumnIndexOrThrow(_stmt, "latValue")
          val _cursor_addressCity: Int = getColumnIndexOrThrow(_stmt, "addressCity")
          val _cursor_addressCityId: Int = getColumnIndexOrThrow(_stmt, "addressCityId")
          val _cursor_isPrivate: Int = getColumnIndexOrThrow(_stmt, "isPrivate")
          val _cursor_isGetTakenTime: Int = getColumnIndexOrThrow(_stmt, "isGetTakenTime")
          val _cursor_extendValue: Int = getColumnIndexOrThrow(_stmt, "extendValue")
          val _cursor_otherValueStr: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
          val _cursor_otherValueStr1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
          val _cursor_otherValueStr2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
          val _cursor_otherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
          val _cursor_otherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
          val _cursor_otherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
          val _cursor_otherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
          val _result: Medium?
          if (_stmt.step()) {
            val _item: Medium
            _item = Medium()
            if (_stmt.isNull(_cursor_id)) {
              _item.id = null
            } else {
              _item.id = _stmt.getLong(_cursor_id)
            }
            if (_stmt.isNull(_cursor_filename)) {
              _item.filename = null
            } else {
              _item.filename = _stmt.getText(_cursor_filename)
            }
            if (_stmt.isNull(_cursor_path)) {
              _item.path = null
            } else {
              _item.path = _stmt.getText(_cursor_path)
            }
            if (_stmt.isNull(_cursor_parentPath)) {
              _item.parentPath = null
            } else {
              _item.parentPath = _stmt.getText(_cursor_parentPath)
            }
            _item.lastModified = _stmt.getLong(_cursor_lastModified)
            if (_stmt.isNull(_cursor_lastModifiedDay)) {
              _item.lastModifiedDay = null
            } else {
              _item.lastModifiedDay = _stmt.getText(_cursor_lastModifiedDay)
            }
            _item.takenTime = _stmt.getLong(_cursor_takenTime)
            _item.size = _stmt.getLong(_cursor_size)
            _item.type = _stmt.getLong(_cursor_type).toInt()
            if (_stmt.isNull(_cursor_parentName)) {
              _item.parentName = null
            } else {
              _item.parentName = _stmt.getText(_cursor_parentName)
            }
            _item.videoDuration = _stmt.getLong(_cursor_videoDuration).toInt()
            _item.isFavorite = _stmt.getLong(_cursor_isFavorite).toInt() != 0
            _item.deleteTS = _stmt.getLong(_cursor_deleteTS)
            if (_stmt.isNull(_cursor_originalPath)) {
              _item.originalPath = null
            } else {
              _item.originalPath = _stmt.getText(_cursor_originalPath)
            }
            _item.folderId = _stmt.getLong(_cursor_folderId)
            if (_stmt.isNull(_cursor_folderName)) {
              _item.folderName = null
            } else {
              _item.folderName = _stmt.getText(_cursor_folderName)
            }
            if (_stmt.isNull(_cursor_typeName)) {
              _item.typeName = null
            } else {
              _item.typeName = _stmt.getText(_cursor_typeName)
            }
            _item.lngValue = _stmt.getDouble(_cursor_lngValue).toFloat()
            _item.hasLocation = _stmt.getLong(_cursor_hasLocation).toInt()
            _item.has_address = _stmt.getLong(_cursor_has_address).toInt()
            _item.latValue = _stmt.getDouble(_cursor_latValue).toFloat()
            if (_stmt.isNull(_cursor_addressCity)) {
              _item.addressCity = null
            } else {
              _item.addressCity = _stmt.getText(_cursor_addressCity)
            }
            _item.addressCityId = _stmt.getLong(_cursor_addressCityId)
            _item.isPrivate = _stmt.getLong(_cursor_isPrivate).toInt() != 0
            _item.isGetTakenTime = _stmt.getLong(_cursor_isGetTakenTime).toInt()
            if (_stmt.isNull(_cursor_extendValue)) {
              _item.extendValue = null
            } else {
              _item.extendValue = _stmt.getText(_cursor_extendValue)
            }
            if (_stmt.isNull(_cursor_otherValueStr)) {
              _item.otherValue = null
            } else {
              _item.otherValue = _stmt.getText(_cursor_otherValueStr)
            }
            if (_stmt.isNull(_cursor_otherValueStr1)) {
              _item.otherValue1 = null
            } else {
              _item.otherValue1 = _stmt.getText(_cursor_otherValueStr1)
            }
            if (_stmt.isNull(_cursor_otherValueStr2)) {
              _item.otherValue2 = null
            } else {
              _item.otherValue2 = _stmt.getText(_cursor_otherValueStr2)
            }
            _item.otherValueInt = _stmt.getLong(_cursor_otherValueInt).toInt()
            _item.otherValueInt1 = _stmt.getLong(_cursor_otherValueInt1).toInt()
            _item.otherValueInt2 = _stmt.getLong(_cursor_otherValueInt2).toInt()
            _item.otherValueLong = _stmt.getLong(_cursor_otherValueLong)
            // Only the first row is mapped. step() is not called again, so further matches are
            // ignored.
            _result = _item
          } else {
            // No match, including the case of a null arg, gives null rather than an exception.
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      // Kind 2 lists every private row whose folderName equals arg as Medium objects. Rows with a
      // deleteTS set are included, since that column is not filtered.
      2 -> {
        val _conn = p1 as Connection
        val _sql: String = "SELECT * FROM media where isPrivate=1  and folderName=?"
        val _stmt: Statement = _conn.prepare(_sql)
        try {
          var _argIndex: Int = 1
          val _tmpArg: String? = arg
          if (_tmpArg == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmpArg)
          }
          val _cursor_id: Int = getColumnIndexOrThrow(_stmt, "id")
          val _cursor_filename: Int = getColumnIndexOrThrow(_stmt, "filename")
          val _cursor_path: Int = getColumnIndexOrThrow(_stmt, "path")
          val _cursor_parentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
          val _cursor_lastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
          val _cursor_lastModifiedDay: Int = getColumnIndexOrThrow(_stmt, "lastModifiedDay")
          val _cursor_takenTime: Int = getColumnIndexOrThrow(_stmt, "takenTime")
          val _cursor_size: Int = getColumnIndexOrThrow(_stmt, "size")
          val _cursor_type: Int = getColumnIndexOrThrow(_stmt, "type")
          val _cursor_parentName: Int = getColumnIndexOrThrow(_stmt, "parentName")
          val _cursor_videoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
          val _cursor_isFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
          val _cursor_deleteTS: Int = getColumnIndexOrThrow(_stmt, "deleteTS")
          val _cursor_originalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
          val _cursor_folderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
          val _cursor_folderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
          val _cursor_typeName: Int = getColumnIndexOrThrow(_stmt, "typeName")
          val _cursor_lngValue: Int = getColumnIndexOrThrow(_stmt, "lngValue")
          val _cursor_hasLocation: Int = getColumnIndexOrThrow(_stmt, "hasLocation")
          val _cursor_has_address: Int = getColumnIndexOrThrow(_stmt, "has_address")
          val _cursor_latValue: Int = getColumnIndexOrThrow(_stmt, "latValue")
          val _cursor_addressCity: Int = getColumnIndexOrThrow(_stmt, "addressCity")
          val _cursor_addressCityId: Int = getColumnIndexOrThrow(_stmt, "addressCityId")
          val _cursor_isPrivate: Int = getColumnIndexOrThrow(_stmt, "isPrivate")
          val _cursor_isGetTakenTime: Int = getColumnIndexOrThrow(_stmt, "isGetTakenTime")
          val _cursor_extendValue: Int = getColumnIndexOrThrow(_stmt, "extendValue")
          val _cursor_otherValueStr: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
          val _cursor_otherValueStr1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
          val _cursor_otherValueStr2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
          val _cursor_otherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
          val _cursor_otherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
          val _cursor_otherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
          val _cursor_otherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
          val _result: MutableList<Medium>
          _result = mutableListOf<Medium>()
          // This row mapping repeats queryMediaByParentPath and kind 1 field for field. A column
          // added to Medium has to be wired into all three places.
          while (_stmt.step()) {
            val _item: Medium
            _item = Medium()
            if (_stmt.isNull(_cursor_id)) {
              _item.id = null
            } else {
              _item.id = _stmt.getLong(_cursor_id)
            }
            if (_stmt.isNull(_cursor_filename)) {
              _item.filename = null
            } else {
              _item.filename = _stmt.getText(_cursor_filename)
            }
            if (_stmt.isNull(_cursor_path)) {
              _item.path = null
            } else {
              _item.path = _stmt.getText(_cursor_path)
            }
            if (_stmt.isNull(_cursor_parentPath)) {
              _item.parentPath = null
            } else {
              _item.parentPath = _stmt.getText(_cursor_parentPath)
            }
            _item.lastModified = _stmt.getLong(_cursor_lastModified)
            if (_stmt.isNull(_cursor_lastModifiedDay)) {
              _item.lastModifiedDay = null
            } else {
              _item.lastModifiedDay = _stmt.getText(_cursor_lastModifiedDay)
            }
            _item.takenTime = _stmt.getLong(_cursor_takenTime)
            _item.size = _stmt.getLong(_cursor_size)
            _item.type = _stmt.getLong(_cursor_type).toInt()
            if (_stmt.isNull(_cursor_parentName)) {
              _item.parentName = null
            } else {
              _item.parentName = _stmt.getText(_cursor_parentName)
            }
            _item.videoDuration = _stmt.getLong(_cursor_videoDuration).toInt()
            _item.isFavorite = _stmt.getLong(_cursor_isFavorite).toInt() != 0
            _item.deleteTS = _stmt.getLong(_cursor_deleteTS)
            if (_stmt.isNull(_cursor_originalPath)) {
              _item.originalPath = null
            } else {
              _item.originalPath = _stmt.getText(_cursor_originalPath)
            }
            _item.folderId = _stmt.getLong(_cursor_folderId)
            if (_stmt.isNull(_cursor_folderName)) {
              _item.folderName = null
            } else {
              _item.folderName = _stmt.getText(_cursor_folderName)
            }
            if (_stmt.isNull(_cursor_typeName)) {
              _item.typeName = null
            } else {
              _item.typeName = _stmt.getText(_cursor_typeName)
            }
            _item.lngValue = _stmt.getDouble(_cursor_lngValue).toFloat()
            _item.hasLocation = _stmt.getLong(_cursor_hasLocation).toInt()
            _item.has_address = _stmt.getLong(_cursor_has_address).toInt()
            _item.latValue = _stmt.getDouble(_cursor_latValue).toFloat()
            if (_stmt.isNull(_cursor_addressCity)) {
              _item.addressCity = null
            } else {
              _item.addressCity = _stmt.getText(_cursor_addressCity)
            }
            _item.addressCityId = _stmt.getLong(_cursor_addressCityId)
            _item.isPrivate = _stmt.getLong(_cursor_isPrivate).toInt() != 0
            _item.isGetTakenTime = _stmt.getLong(_cursor_isGetTakenTime).toInt()
            if (_stmt.isNull(_cursor_extendValue)) {
              _item.extendValue = null
            } else {
              _item.extendValue = _stmt.getText(_cursor_extendValue)
            }
            if (_stmt.isNull(_cursor_otherValueStr)) {
              _item.otherValue = null
            } else {
              _item.otherValue = _stmt.getText(_cursor_otherValueStr)
            }
            if (_stmt.isNull(_cursor_otherValueStr1)) {
              _item.otherValue1 = null
            } else {
              _item.otherValue1 = _stmt.getText(_cursor_otherValueStr1)
            }
            if (_stmt.isNull(_cursor_otherValueStr2)) {
              _item.otherValue2 = null
            } else {
              _item.otherValue2 = _stmt.getText(_cursor_otherValueStr2)
            }
            _item.otherValueInt = _stmt.getLong(_cursor_otherValueInt).toInt()
            _item.otherValueInt1 = _stmt.getLong(_cursor_otherValueInt1).toInt()
            _item.otherValueInt2 = _stmt.getLong(_cursor_otherValueInt2).toInt()
            _item.otherValueLong = _stmt.getLong(_cursor_otherValueLong)
            _result += _item
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      // Kind 3 hands off to queryMediaByParentPath and returns its list unchanged.
      3 -> queryMediaByParentPath(p1)
      // Kind 4 returns the largest lastModified among rows under parentPath arg that are neither
      // private nor deleted, as a Long, or 0L when there are none.
      4 -> {
        val _conn = p1 as Connection
        // The inner query sorts by lastModified descending, and the outer LIMIT 1 keeps the first
        // row it yields. For stored values 10, 30 and 20, that row holds 30.
        val _sql: String = "select lastModified from(SELECT lastModified FROM media where parentPath=? and isPrivate=0 and deleteTS=0 order by lastModified desc) limit 1"
        val _stmt: Statement = _conn.prepare(_sql)
        try {
          var _argIndex: Int = 1
          val _tmpArg: String? = arg
          if (_tmpArg == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmpArg)
          }
          val _result: Long
          if (_stmt.step()) {
            val _tmp: Long
            _tmp = _stmt.getLong(0)
            _result = _tmp
          } else {
            // 0L stands for a missing row, so a caller cannot tell an empty folder from one whose
            // newest lastModified is stored as 0.
            _result = 0L
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      // Kind 5 fills a MediumBean from the 13 selected columns for the non-private row whose path
      // equals arg, or returns null. There is no explicit NOCASE as in kind 1, and deleteTS is
      // selected but not filtered, so deleted rows are included.
      5 -> {
        val _conn = p1 as Connection
        // The indices 0 to 12 read below follow this SELECT order, not the table's column order.
        val _sql: String = "SELECT parentPath,folderName,deleteTS,videoDuration,takenTime,filename,path,type,size,originalPath,otherValueLong,lastModifiedDay,lastModified FROM media where isPrivate=0 and path=?"
        val _stmt: Statement = _conn.prepare(_sql)
        try {
          var _argIndex: Int = 1
          val _tmpArg: String? = arg
          if (_tmpArg == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmpArg)
          }
          val _result: MediumBean?
          val _item: MediumBean
          // _item is a val assigned only in this branch. Kotlin allows that because the else
          // branch never reads it.
          if (_stmt.step()) {
            _item = MediumBean()
            if (_stmt.isNull(0)) {
              _item.parentPath = null
            } else {
              _item.parentPath = _stmt.getText(0)
            }
            if (_stmt.isNull(1)) {
              _item.folderName = null
            } else {
              _item.folderName = _stmt.getText(1)
            }
            _item.deleteTS = _stmt.getLong(2)
            _item.videoDuration = _stmt.getLong(3).toInt()
            _item.takenTime = _stmt.getLong(4)
            if (_stmt.isNull(5)) {
              _item.filename = null
            } else {
              _item.filename = _stmt.getText(5)
            }
            if (_stmt.isNull(6)) {
              _item.path = null
            } else {
              _item.path = _stmt.getText(6)
            }
            _item.type = _stmt.getLong(7).toInt()
            _item.size = _stmt.getLong(8)
            if (_stmt.isNull(9)) {
              _item.originalPath = null
            } else {
              _item.originalPath = _stmt.getText(9)
            }
            // The otherValueLong column at index 10 fills videoLastProgress. The names differ, so
            // this pairing must be kept if either side is renamed.
            _item.videoLastProgress = _stmt.getLong(10)
            if (_stmt.isNull(11)) {
              _item.lastModifiedDay = null
            } else {
              _item.lastModifiedDay = _stmt.getText(11)
            }
            _item.lastModified = _stmt.getLong(12)
            _result = _item
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      // Kinds 6 and 7 both return a list of MediaLocation and differ only in whether arg gives a
      // year or a year and month.
      6 -> queryTakenYearPhotos(p1)
      7 -> queryTakenYearMonthPhotos(p1)
      // Kind 8 returns the path of one row under parentPath arg that is neither private nor
      // deleted: the first after sorting by lastModifiedDay descending. It returns null when no
      // such row exists.
      8 -> {
        val _conn = p1 as Connection
        // lastModifiedDay is read as text elsewhere in this class, and SQLite orders text as
        // strings. NULLs sort lowest, so in DESC order they come last, and rows with equal values
        // have no fixed order among them.
        val _sql: String = "SELECT path FROM media where isPrivate=0 and deleteTS=0 and parentPath=? order by lastModifiedDay desc limit 1"
        val _stmt: Statement = _conn.prepare(_sql)
        try {
          var _argIndex: Int = 1
          val _tmpArg: String? = arg
          if (_tmpArg == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmpArg)
          }
          val _result: String?
          if (_stmt.step()) {
            // A NULL path in the chosen row also gives null, so a null result does not prove the
            // folder is empty.
            if (_stmt.isNull(0)) {
              _result = null
            } else {
              _result = _stmt.getText(0)
            }
          } else {
            // No row, including the case of a null arg, ends here with null.
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      // Kind 9 hands off to findCurrentPathByOriginalPath.
      9 -> findCurrentPathByOriginalPath(p1)
      else -> {
        // Any kind outside 0 to 9, negative values included, falls through to here and reads from
        // private_folders rather than media.
        val _conn = p1 as Connection
        // Returns lastModified for the private_folders row whose name equals arg. With no ORDER
        // BY, duplicate names give whichever row is stepped first.
        val _sql: String = "SELECT lastModified FROM private_folders where name=? "
        val _stmt: Statement = _conn.prepare(_sql)
        try {
          var _argIndex: Int = 1
          val _tmpArg: String? = arg
          if (_tmpArg == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmpArg)
          }
          val _result: Long
          if (_stmt.step()) {
            val _tmp: Long
            _tmp = _stmt.getLong(0)
            _result = _tmp
          } else {
            // As in kind 4, 0L stands both for a missing row and for a stored 0.
            _result = 0L
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
