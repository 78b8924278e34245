/*
 * Runs a caller-supplied SQL string on a connection passed in as the function argument, with the
 * constructor's mode choosing how the result is read. Each branch first binds the string arguments
 * to placeholders from position 1. It then maps every row to a full Medium, collects the first
 * column of every row as text, runs a write and reports the changed-row count, or runs the
 * statement and returns Unit. The statement is prepared and closed inside one branch and no field
 * changes, so the same instance can be invoked again.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.Medium

/**
 * mode picks the result: 0 gives MutableList<Medium>, 1 gives MutableList<String?>, 2 gives the
 * changed-row count, and any other value gives Unit. args are bound in list order, so the caller
 * keeps their count and order matched to the placeholders in sql.
 */
internal class MediumPathQuery(
    private val mode: Int,
    private val args: List<String?>?,
    private val sql: String,
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any {
        when (mode) {
            0 -> {
                // The argument must be a SQLiteConnection; anything else makes this cast throw
                // before a statement exists, so nothing is left to close.
                val _connection = it as SQLiteConnection
                val _stmt: SQLiteStatement = _connection.prepare(sql)
                try {
                    var _argIndex = 1
                    // With null args a single NULL is bound at position 1, so sql then needs at
                    // least one placeholder.
                    if (args == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        // Items are bound at positions 1, 2, 3 and so on in list order, and a null
                        // item binds NULL. For args ["a", null], position 1 gets "a" and position
                        // 2 gets NULL. An empty list binds nothing, and SQLite treats an unbound
                        // placeholder as NULL.
                        args.forEach { _item: String? ->
                            if (_item == null) {
                                _stmt.bindNull(_argIndex)
                            } else {
                                _stmt.bindText(_argIndex, _item)
                            }
                            // The counter advances after every item, null or not, so each position
                            // stays equal to the list index plus one.
                            _argIndex++
                        }
                    }
                    // Columns are found by name because sql is arbitrary. Each lookup throws if
                    // the result has no column with that name, so sql must return every column
                    // listed here, for example with SELECT * on the media table.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
                    val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                    val _cursorIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
                    val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                    val _cursorIndexOfLastModifiedDay: Int = getColumnIndexOrThrow(_stmt, "lastModifiedDay")
                    val _cursorIndexOfTakenTime: Int = getColumnIndexOrThrow(_stmt, "takenTime")
                    val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _cursorIndexOfParentName: Int = getColumnIndexOrThrow(_stmt, "parentName")
                    val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
                    val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
                    val _cursorIndexOfDeleteTS: Int = getColumnIndexOrThrow(_stmt, "deleteTS")
                    val _cursorIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
                    val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
                    val _cursorIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
                    val _cursorIndexOfTypeName: Int = getColumnIndexOrThrow(_stmt, "typeName")
                    val _cursorIndexOfLngValue: Int = getColumnIndexOrThrow(_stmt, "lngValue")
                    val _cursorIndexOfHasLocation: Int = getColumnIndexOrThrow(_stmt, "hasLocation")
                    // The column is has_address with an underscore, unlike the camel-case names
                    // around it; a query that aliases it differently fails this lookup.
                    val _cursorIndexOfHasAddress: Int = getColumnIndexOrThrow(_stmt, "has_address")
                    val _cursorIndexOfLatValue: Int = getColumnIndexOrThrow(_stmt, "latValue")
                    val _cursorIndexOfAddressCity: Int = getColumnIndexOrThrow(_stmt, "addressCity")
                    val _cursorIndexOfAddressCityId: Int = getColumnIndexOrThrow(_stmt, "addressCityId")
                    val _cursorIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "isPrivate")
                    val _cursorIndexOfIsGetTakenTime: Int = getColumnIndexOrThrow(_stmt, "isGetTakenTime")
                    val _cursorIndexOfExtendValue: Int = getColumnIndexOrThrow(_stmt, "extendValue")
                    // The column names are what must match: otherValueStr, otherValueStr1 and
                    // otherValueStr2 land in the otherValue, otherValue1 and otherValue2
                    // properties.
                    val _cursorIndexOfOtherValue: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
                    val _cursorIndexOfOtherValue1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
                    val _cursorIndexOfOtherValue2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
                    val _cursorIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
                    val _cursorIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
                    val _cursorIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
                    val _cursorIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
                    // The indexes are resolved once, before stepping, and reused for every row.
                    val _result: MutableList<Medium> = mutableListOf<Medium>()
                    while (_stmt.step()) {
                        val _item_1: Medium
                        // id alone among the numeric columns is read as a nullable Long, so a NULL
                        // id stays null instead of becoming a number.
                        val _tmpId: Long?
                        if (_stmt.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_cursorIndexOfId)
                        }
                        val _tmpFilename: String?
                        if (_stmt.isNull(_cursorIndexOfFilename)) {
                            _tmpFilename = null
                        } else {
                            _tmpFilename = _stmt.getText(_cursorIndexOfFilename)
                        }
                        val _tmpPath: String?
                        if (_stmt.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null
                        } else {
                            _tmpPath = _stmt.getText(_cursorIndexOfPath)
                        }
                        val _tmpParentPath: String?
                        if (_stmt.isNull(_cursorIndexOfParentPath)) {
                            _tmpParentPath = null
                        } else {
                            _tmpParentPath = _stmt.getText(_cursorIndexOfParentPath)
                        }
                        val _tmpLastModified: Long
                        _tmpLastModified = _stmt.getLong(_cursorIndexOfLastModified)
                        val _tmpLastModifiedDay: String?
                        if (_stmt.isNull(_cursorIndexOfLastModifiedDay)) {
                            _tmpLastModifiedDay = null
                        } else {
                            _tmpLastModifiedDay = _stmt.getText(_cursorIndexOfLastModifiedDay)
                        }
                        val _tmpTakenTime: Long
                        _tmpTakenTime = _stmt.getLong(_cursorIndexOfTakenTime)
                        val _tmpSize: Long
                        _tmpSize = _stmt.getLong(_cursorIndexOfSize)
                        val _tmpType: Int
                        // toInt keeps the low 32 bits, so a stored 4294967298 becomes 2.
                        _tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
                        val _tmpParentName: String?
                        if (_stmt.isNull(_cursorIndexOfParentName)) {
                            _tmpParentName = null
                        } else {
                            _tmpParentName = _stmt.getText(_cursorIndexOfParentName)
                        }
                        val _tmpVideoDuration: Int
                        _tmpVideoDuration = _stmt.getLong(_cursorIndexOfVideoDuration).toInt()
                        val _tmpIsFavorite: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_cursorIndexOfIsFavorite).toInt()
                        // Any non-zero integer counts as true: 0 gives false, while 1 or 2 gives
                        // true.
                        _tmpIsFavorite = _tmp != 0
                        val _tmpDeleteTS: Long
                        _tmpDeleteTS = _stmt.getLong(_cursorIndexOfDeleteTS)
                        val _tmpOriginalPath: String?
                        if (_stmt.isNull(_cursorIndexOfOriginalPath)) {
                            _tmpOriginalPath = null
                        } else {
                            _tmpOriginalPath = _stmt.getText(_cursorIndexOfOriginalPath)
                        }
                        val _tmpFolderId: Long
                        _tmpFolderId = _stmt.getLong(_cursorIndexOfFolderId)
                        val _tmpFolderName: String?
                        if (_stmt.isNull(_cursorIndexOfFolderName)) {
                            _tmpFolderName = null
                        } else {
                            _tmpFolderName = _stmt.getText(_cursorIndexOfFolderName)
                        }
                        val _tmpTypeName: String?
                        if (_stmt.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null
                        } else {
                            _tmpTypeName = _stmt.getText(_cursorIndexOfTypeName)
                        }
                        val _tmpLngValue: Float
                        val _tmp_1: Double
                        // Coordinates come back as Double and are narrowed to Float, which holds
                        // about seven significant digits, so 116.397481234 reads back as roughly
                        // 116.39748.
                        _tmp_1 = _stmt.getDouble(_cursorIndexOfLngValue)
                        _tmpLngValue = _tmp_1.toFloat()
                        val _tmpHasLocation: Int
                        _tmpHasLocation = _stmt.getLong(_cursorIndexOfHasLocation).toInt()
                        val _tmpHasAddress: Int
                        _tmpHasAddress = _stmt.getLong(_cursorIndexOfHasAddress).toInt()
                        val _tmpLatValue: Float
                        val _tmp_2: Double
                        _tmp_2 = _stmt.getDouble(_cursorIndexOfLatValue)
                        _tmpLatValue = _tmp_2.toFloat()
                        val _tmpAddressCity: String?
                        if (_stmt.isNull(_cursorIndexOfAddressCity)) {
                            _tmpAddressCity = null
                        } else {
                            _tmpAddressCity = _stmt.getText(_cursorIndexOfAddressCity)
                        }
                        val _tmpAddressCityId: Long
                        _tmpAddressCityId = _stmt.getLong(_cursorIndexOfAddressCityId)
                        val _tmpIsPrivate: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_cursorIndexOfIsPrivate).toInt()
                        // isPrivate uses the same non-zero rule as isFavorite.
                        _tmpIsPrivate = _tmp_3 != 0
                        val _tmpIsGetTakenTime: Int
                        _tmpIsGetTakenTime = _stmt.getLong(_cursorIndexOfIsGetTakenTime).toInt()
                        val _tmpExtendValue: String?
                        if (_stmt.isNull(_cursorIndexOfExtendValue)) {
                            _tmpExtendValue = null
                        } else {
                            _tmpExtendValue = _stmt.getText(_cursorIndexOfExtendValue)
                        }
                        val _tmpOtherValue: String?
                        if (_stmt.isNull(_cursorIndexOfOtherValue)) {
                            _tmpOtherValue = null
                        } else {
                            _tmpOtherValue = _stmt.getText(_cursorIndexOfOtherValue)
                        }
                        val _tmpOtherValue1: String?
                        if (_stmt.isNull(_cursorIndexOfOtherValue1)) {
                            _tmpOtherValue1 = null
                        } else {
                            _tmpOtherValue1 = _stmt.getText(_cursorIndexOfOtherValue1)
                        }
                        val _tmpOtherValue2: String?
                        if (_stmt.isNull(_cursorIndexOfOtherValue2)) {
                            _tmpOtherValue2 = null
                        } else {
                            _tmpOtherValue2 = _stmt.getText(_cursorIndexOfOtherValue2)
                        }
                        val _tmpOtherValueInt: Int
                        _tmpOtherValueInt = _stmt.getLong(_cursorIndexOfOtherValueInt).toInt()
                        val _tmpOtherValueInt1: Int
                        _tmpOtherValueInt1 = _stmt.getLong(_cursorIndexOfOtherValueInt1).toInt()
                        val _tmpOtherValueInt2: Int
                        _tmpOtherValueInt2 = _stmt.getLong(_cursorIndexOfOtherValueInt2).toInt()
                        val _tmpOtherValueLong: Long
                        _tmpOtherValueLong = _stmt.getLong(_cursorIndexOfOtherValueLong)
                        // Every looked-up column is assigned, so a Medium built here mirrors the
                        // whole row that sql returned.
                        _item_1 = Medium().apply {
                            id = _tmpId
                            filename = _tmpFilename
                            path = _tmpPath
                            parentPath = _tmpParentPath
                            lastModified = _tmpLastModified
                            lastModifiedDay = _tmpLastModifiedDay
                            takenTime = _tmpTakenTime
                            size = _tmpSize
                            type = _tmpType
                            parentName = _tmpParentName
                            videoDuration = _tmpVideoDuration
                            isFavorite = _tmpIsFavorite
                            deleteTS = _tmpDeleteTS
                            originalPath = _tmpOriginalPath
                            folderId = _tmpFolderId
                            folderName = _tmpFolderName
                            typeName = _tmpTypeName
                            lngValue = _tmpLngValue
                            hasLocation = _tmpHasLocation
                            has_address = _tmpHasAddress
                            latValue = _tmpLatValue
                            addressCity = _tmpAddressCity
                            addressCityId = _tmpAddressCityId
                            isPrivate = _tmpIsPrivate
                            isGetTakenTime = _tmpIsGetTakenTime
                            extendValue = _tmpExtendValue
                            otherValue = _tmpOtherValue
                            otherValue1 = _tmpOtherValue1
                            otherValue2 = _tmpOtherValue2
                            otherValueInt = _tmpOtherValueInt
                            otherValueInt1 = _tmpOtherValueInt1
                            otherValueInt2 = _tmpOtherValueInt2
                            otherValueLong = _tmpOtherValueLong
                        }
                        _result.add(_item_1)
                    }
                    // When no row matches, the result is an empty list, never null.
                    return _result
                } finally {
                    // Closing in finally releases the prepared statement even when a column lookup
                    // or a read throws.
                    _stmt.close()
                }
            }

            // Mode 1 keeps only column 0 of each row, whatever sql calls it, as nullable text.
            1 -> {
                val _connection_1 = it as SQLiteConnection
                val _stmt_1: SQLiteStatement = _connection_1.prepare(sql)
                try {
                    var _argIndex_1 = 1
                    if (args == null) {
                        _stmt_1.bindNull(_argIndex_1)
                    } else {
                        args.forEach { _item: String? ->
                            if (_item == null) {
                                _stmt_1.bindNull(_argIndex_1)
                            } else {
                                _stmt_1.bindText(_argIndex_1, _item)
                            }
                            _argIndex_1++
                        }
                    }
                    // A NULL in column 0 is added as null, so the list always has one entry per
                    // row.
                    val _result_1: MutableList<String?> = mutableListOf<String?>()
                    while (_stmt_1.step()) {
                        val _item_2: String?
                        if (_stmt_1.isNull(0)) {
                            _item_2 = null
                        } else {
                            // getText on an integer column gives its text form under SQLite's
                            // conversion rules, so 42 becomes "42".
                            _item_2 = _stmt_1.getText(0)
                        }
                        _result_1.add(_item_2)
                    }
                    return _result_1
                } finally {
                    _stmt_1.close()
                }
            }

            // Mode 2 steps sql exactly once and returns the changed-row count. A statement that
            // returns rows would only be advanced to its first row.
            2 -> {
                val _connection_2 = it as SQLiteConnection
                val _stmt_2: SQLiteStatement = _connection_2.prepare(sql)
                try {
                    var _argIndex_2 = 1
                    if (args == null) {
                        _stmt_2.bindNull(_argIndex_2)
                    } else {
                        args.forEach { _item: String? ->
                            if (_item == null) {
                                _stmt_2.bindNull(_argIndex_2)
                            } else {
                                _stmt_2.bindText(_argIndex_2, _item)
                            }
                            _argIndex_2++
                        }
                    }
                    // One step runs an INSERT, UPDATE or DELETE to completion. The count is then
                    // read from the same connection, so an UPDATE that touches 3 rows returns 3.
                    _stmt_2.step()
                    return getTotalChangedRows(_connection_2)
                } finally {
                    _stmt_2.close()
                }
            }

            else -> {
                // Every mode other than 0, 1 and 2 ends up here, for example 3 or -1. The
                // statement is stepped once and nothing about its outcome is returned.
                val _connection_3 = it as SQLiteConnection
                val _stmt_3: SQLiteStatement = _connection_3.prepare(sql)
                try {
                    var _argIndex_3 = 1
                    if (args == null) {
                        _stmt_3.bindNull(_argIndex_3)
                    } else {
                        args.forEach { _item: String? ->
                            if (_item == null) {
                                _stmt_3.bindNull(_argIndex_3)
                            } else {
                                _stmt_3.bindText(_argIndex_3, _item)
                            }
                            _argIndex_3++
                        }
                    }
                    _stmt_3.step()
                } finally {
                    _stmt_3.close()
                }
                // Unit is returned after finally has run, so the statement is already closed when
                // the caller gets control back.
                return Unit
            }
        }
    }
}
