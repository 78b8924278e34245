/*
 * Runs one of nine fixed SQL statements against the media, private_folders and sticky_post tables,
 * chosen by queryIndex, with the single string argument bound as the caller-supplied parameter. An
 * instance is itself a (SQLiteConnection) -> Any? function, so it can be passed to anything that
 * runs such a block on a connection. invoke prepares a statement, binds, steps, maps rows into
 * plain objects and closes the statement in a finally block. The result type depends on the index:
 * a nullable String for 0, 7 and any index outside 0..7, a list of Medium for 1, Unit for the
 * deletes 2 and 3, a nullable Medium for 4, a list of DateGroup for 5 and a nullable PrivateFolder
 * for 6. Callers must therefore cast the result to match the index they passed. Both constructor
 * values are read-only, so one instance can be invoked repeatedly and each call works on its own
 * statement.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.grouping.DateGroup
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.PrivateFolder

/**
 * argument is the only value bound into SQL in every branch, while queryIndex only selects the
 * branch and is never bound. Both are fixed at construction, so querying a different path or name
 * needs a new instance.
 */
class MediaQuery2(
    val argument: String?,
    val queryIndex: Int
) : (SQLiteConnection) -> Any? {

    /**
     * Each branch prepares its own statement from the given connection and closes it in finally,
     * so the statement is released even when binding, a column lookup or row mapping throws. The
     * connection itself is left open for the caller. The chosen branch's value is the value of the
     * whole when, which is why the return type is Any?.
     */
    override fun invoke(_connection: SQLiteConnection): Any? = when (queryIndex) {
        0 -> {
            // Looks up folderName for a row flagged private (isPrivate=1) at exactly this path.
            // The result is null both when no row matches and when the stored folderName is NULL,
            // so the result cannot tell those two cases apart.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT folderName FROM media where isPrivate=1 and path=?")
            try {
                // SQLite parameters are numbered from 1, not 0, and this statement has one
                // placeholder.
                var _argIndex: Int = 1
                // A null argument is bound as SQL NULL. Since path=NULL is never true in SQL, the
                // lookup then matches no row and the branch yields null.
                if (argument == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, argument)
                }
                // step() returns true when a row is ready. Only the first row is read, and any
                // further matches are ignored.
                if (_stmt.step()) {
                    // Index 0 is folderName, the only selected column.
                    if (_stmt.isNull(0)) null else _stmt.getText(0)
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
        1 -> {
            // Lists every non-private medium (isPrivate=0) whose deleteTS is 0 and whose
            // parentPath equals argument. There is no ORDER BY, so rows come back in whatever
            // order SQLite returns them. When nothing matches, including when argument is null,
            // the result is an empty list, not null.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM media where parentPath=?  and isPrivate=0 and deleteTS=0")
            try {
                var _argIndex: Int = 1
                if (argument == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, argument)
                }
                // Column positions are resolved by name once, before stepping, so the loop can
                // read by index. getColumnIndexOrThrow throws if a name is absent from SELECT *,
                // so this list must stay in step with the media table's columns.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
                val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                val _columnIndexOfLastModifiedDay: Int = getColumnIndexOrThrow(_stmt, "lastModifiedDay")
                val _columnIndexOfTakenTime: Int = getColumnIndexOrThrow(_stmt, "takenTime")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfParentName: Int = getColumnIndexOrThrow(_stmt, "parentName")
                val _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
                val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
                val _columnIndexOfDeleteTS: Int = getColumnIndexOrThrow(_stmt, "deleteTS")
                val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
                val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
                val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
                val _columnIndexOfTypeName: Int = getColumnIndexOrThrow(_stmt, "typeName")
                val _columnIndexOfLngValue: Int = getColumnIndexOrThrow(_stmt, "lngValue")
                val _columnIndexOfHasLocation: Int = getColumnIndexOrThrow(_stmt, "hasLocation")
                val _columnIndexOfHuaWeiAddress: Int = getColumnIndexOrThrow(_stmt, "has_address")
                val _columnIndexOfLatValue: Int = getColumnIndexOrThrow(_stmt, "latValue")
                val _columnIndexOfAddressCity: Int = getColumnIndexOrThrow(_stmt, "addressCity")
                val _columnIndexOfAddressCityId: Int = getColumnIndexOrThrow(_stmt, "addressCityId")
                val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "isPrivate")
                val _columnIndexOfIsGetTakenTime: Int = getColumnIndexOrThrow(_stmt, "isGetTakenTime")
                val _columnIndexOfExtendValue: Int = getColumnIndexOrThrow(_stmt, "extendValue")
                val _columnIndexOfOtherValueStr: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
                val _columnIndexOfOtherValueStr1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
                val _columnIndexOfOtherValueStr2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
                val _columnIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
                val _columnIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
                val _columnIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
                val _columnIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
                val _result: MutableList<Medium> = mutableListOf()
                // Each successful step yields one row, and a fresh Medium is built for it, so list
                // entries share no state.
                while (_stmt.step()) {
                    val _item: Medium
                    // Nullable columns are checked with isNull before reading, so SQL NULL maps to
                    // Kotlin null.
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpFilename: String?
                    if (_stmt.isNull(_columnIndexOfFilename)) {
                        _tmpFilename = null
                    } else {
                        _tmpFilename = _stmt.getText(_columnIndexOfFilename)
                    }
                    val _tmpPath: String?
                    if (_stmt.isNull(_columnIndexOfPath)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = _stmt.getText(_columnIndexOfPath)
                    }
                    val _tmpParentPath: String?
                    if (_stmt.isNull(_columnIndexOfParentPath)) {
                        _tmpParentPath = null
                    } else {
                        _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    }
                    val _tmpLastModified: Long
                    // Non-null fields such as lastModified are read without an isNull check.
                    // SQLite reports a NULL integer as 0, so a missing value arrives here as 0.
                    _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
                    val _tmpLastModifiedDay: String?
                    if (_stmt.isNull(_columnIndexOfLastModifiedDay)) {
                        _tmpLastModifiedDay = null
                    } else {
                        _tmpLastModifiedDay = _stmt.getText(_columnIndexOfLastModifiedDay)
                    }
                    val _tmpTakenTime: Long
                    _tmpTakenTime = _stmt.getLong(_columnIndexOfTakenTime)
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpType: Int
                    // SQLite integers come back as Long. toInt() keeps the low 32 bits, which is
                    // exact for any value between Int.MIN_VALUE and Int.MAX_VALUE.
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpParentName: String?
                    if (_stmt.isNull(_columnIndexOfParentName)) {
                        _tmpParentName = null
                    } else {
                        _tmpParentName = _stmt.getText(_columnIndexOfParentName)
                    }
                    val _tmpVideoDuration: Int
                    _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
                    val _tmpIsFavorite: Boolean
                    // Booleans are stored as integers: 0 maps to false, and any other value that
                    // fits in an Int, such as 1 or 2, maps to true.
                    _tmpIsFavorite = _stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0
                    val _tmpDeleteTS: Long
                    _tmpDeleteTS = _stmt.getLong(_columnIndexOfDeleteTS)
                    val _tmpOriginalPath: String?
                    if (_stmt.isNull(_columnIndexOfOriginalPath)) {
                        _tmpOriginalPath = null
                    } else {
                        _tmpOriginalPath = _stmt.getText(_columnIndexOfOriginalPath)
                    }
                    val _tmpFolderId: Long
                    _tmpFolderId = _stmt.getLong(_columnIndexOfFolderId)
                    val _tmpFolderName: String?
                    if (_stmt.isNull(_columnIndexOfFolderName)) {
                        _tmpFolderName = null
                    } else {
                        _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
                    }
                    val _tmpTypeName: String?
                    if (_stmt.isNull(_columnIndexOfTypeName)) {
                        _tmpTypeName = null
                    } else {
                        _tmpTypeName = _stmt.getText(_columnIndexOfTypeName)
                    }
                    val _tmpLngValue: Float
                    // Coordinates are read as Double and narrowed to Float, which holds about
                    // seven significant digits, so 12.3456789 is kept as roughly 12.345679.
                    _tmpLngValue = _stmt.getDouble(_columnIndexOfLngValue).toFloat()
                    val _tmpHasLocation: Int
                    _tmpHasLocation = _stmt.getLong(_columnIndexOfHasLocation).toInt()
                    val _tmpHas_address: Int
                    _tmpHas_address = _stmt.getLong(_columnIndexOfHuaWeiAddress).toInt()
                    val _tmpLatValue: Float
                    _tmpLatValue = _stmt.getDouble(_columnIndexOfLatValue).toFloat()
                    val _tmpAddressCity: String?
                    if (_stmt.isNull(_columnIndexOfAddressCity)) {
                        _tmpAddressCity = null
                    } else {
                        _tmpAddressCity = _stmt.getText(_columnIndexOfAddressCity)
                    }
                    val _tmpAddressCityId: Long
                    // addressCityId is a non-null Long, so a NULL city id reads as 0 and cannot be
                    // told apart from a stored 0.
                    _tmpAddressCityId = _stmt.getLong(_columnIndexOfAddressCityId)
                    val _tmpIsPrivate: Boolean
                    _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt() != 0
                    val _tmpIsGetTakenTime: Int
                    // isGetTakenTime stays an Int rather than a Boolean, so the raw stored number
                    // reaches the caller unchanged.
                    _tmpIsGetTakenTime = _stmt.getLong(_columnIndexOfIsGetTakenTime).toInt()
                    val _tmpExtendValue: String?
                    if (_stmt.isNull(_columnIndexOfExtendValue)) {
                        _tmpExtendValue = null
                    } else {
                        _tmpExtendValue = _stmt.getText(_columnIndexOfExtendValue)
                    }
                    val _tmpOtherValueStr: String?
                    if (_stmt.isNull(_columnIndexOfOtherValueStr)) {
                        _tmpOtherValueStr = null
                    } else {
                        _tmpOtherValueStr = _stmt.getText(_columnIndexOfOtherValueStr)
                    }
                    val _tmpOtherValueStr1: String?
                    if (_stmt.isNull(_columnIndexOfOtherValueStr1)) {
                        _tmpOtherValueStr1 = null
                    } else {
                        _tmpOtherValueStr1 = _stmt.getText(_columnIndexOfOtherValueStr1)
                    }
                    val _tmpOtherValueStr2: String?
                    if (_stmt.isNull(_columnIndexOfOtherValueStr2)) {
                        _tmpOtherValueStr2 = null
                    } else {
                        _tmpOtherValueStr2 = _stmt.getText(_columnIndexOfOtherValueStr2)
                    }
                    val _tmpOtherValueInt: Int
                    _tmpOtherValueInt = _stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                    val _tmpOtherValueInt1: Int
                    _tmpOtherValueInt1 = _stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                    val _tmpOtherValueInt2: Int
                    _tmpOtherValueInt2 = _stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                    val _tmpOtherValueLong: Long
                    _tmpOtherValueLong = _stmt.getLong(_columnIndexOfOtherValueLong)
                    // Medium is created with its no-argument constructor and then filled field by
                    // field, so every value read above overwrites whatever default Medium starts
                    // with.
                    _item = Medium()
                    _item.id = _tmpId
                    _item.filename = _tmpFilename
                    _item.path = _tmpPath
                    _item.parentPath = _tmpParentPath
                    _item.lastModified = _tmpLastModified
                    _item.lastModifiedDay = _tmpLastModifiedDay
                    _item.takenTime = _tmpTakenTime
                    _item.size = _tmpSize
                    _item.type = _tmpType
                    _item.parentName = _tmpParentName
                    _item.videoDuration = _tmpVideoDuration
                    _item.isFavorite = _tmpIsFavorite
                    _item.deleteTS = _tmpDeleteTS
                    _item.originalPath = _tmpOriginalPath
                    _item.folderId = _tmpFolderId
                    _item.folderName = _tmpFolderName
                    _item.typeName = _tmpTypeName
                    _item.lngValue = _tmpLngValue
                    _item.hasLocation = _tmpHasLocation
                    _item.has_address = _tmpHas_address
                    _item.latValue = _tmpLatValue
                    _item.addressCity = _tmpAddressCity
                    _item.addressCityId = _tmpAddressCityId
                    _item.isPrivate = _tmpIsPrivate
                    _item.isGetTakenTime = _tmpIsGetTakenTime
                    _item.extendValue = _tmpExtendValue
                    // Column otherValueStr maps to property otherValue, and the numbered Str
                    // variants follow the same pattern. Table and class names differ here, so
                    // renaming either side needs both lines checked.
                    _item.otherValue = _tmpOtherValueStr
                    _item.otherValue1 = _tmpOtherValueStr1
                    _item.otherValue2 = _tmpOtherValueStr2
                    _item.otherValueInt = _tmpOtherValueInt
                    _item.otherValueInt1 = _tmpOtherValueInt1
                    _item.otherValueInt2 = _tmpOtherValueInt2
                    _item.otherValueLong = _tmpOtherValueLong
                    // Rows are appended in step order, so the list keeps SQLite's return order.
                    _result.add(_item)
                }
                // The list, possibly empty, becomes the branch's value.
                _result
            } finally {
                _stmt.close()
            }
        }
        2 -> {
            // Removes rows whose deleteTS is above 0 and whose originalPath equals argument. Rows
            // with deleteTS 0 or below are kept even when originalPath matches.
            val _stmt: SQLiteStatement = _connection.prepare("delete FROM media where  deleteTS>0 and originalPath=?")
            try {
                var _argIndex: Int = 1
                // Here a null argument is not bound as NULL: the !! throws NullPointerException
                // before the statement steps, and the finally block still closes the statement.
                _stmt.bindText(_argIndex, argument!!)
                // A single step runs the DELETE. Its boolean result is ignored.
                _stmt.step()
                // Unit is the branch value, so callers get no count of removed rows.
                Unit
            } finally {
                _stmt.close()
            }
        }
        3 -> {
            // Deletes every media row with exactly this path, whatever its deleteTS or isPrivate.
            // A null argument matches nothing and so removes nothing.
            val _stmt: SQLiteStatement = _connection.prepare("delete FROM media where  path=?")
            try {
                var _argIndex: Int = 1
                if (argument == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, argument)
                }
                _stmt.step()
                Unit
            } finally {
                _stmt.close()
            }
        }
        4 -> {
            // Fetches the medium stored at exactly this path, mapping columns the same way as
            // branch 1. Any schema change must be mirrored in both column lists.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM media where path = ?")
            try {
                var _argIndex: Int = 1
                if (argument == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, argument)
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
                val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                val _columnIndexOfLastModifiedDay: Int = getColumnIndexOrThrow(_stmt, "lastModifiedDay")
                val _columnIndexOfTakenTime: Int = getColumnIndexOrThrow(_stmt, "takenTime")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfParentName: Int = getColumnIndexOrThrow(_stmt, "parentName")
                val _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
                val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
                val _columnIndexOfDeleteTS: Int = getColumnIndexOrThrow(_stmt, "deleteTS")
                val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
                val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
                val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
                val _columnIndexOfTypeName: Int = getColumnIndexOrThrow(_stmt, "typeName")
                val _columnIndexOfLngValue: Int = getColumnIndexOrThrow(_stmt, "lngValue")
                val _columnIndexOfHasLocation: Int = getColumnIndexOrThrow(_stmt, "hasLocation")
                val _columnIndexOfHuaWeiAddress: Int = getColumnIndexOrThrow(_stmt, "has_address")
                val _columnIndexOfLatValue: Int = getColumnIndexOrThrow(_stmt, "latValue")
                val _columnIndexOfAddressCity: Int = getColumnIndexOrThrow(_stmt, "addressCity")
                val _columnIndexOfAddressCityId: Int = getColumnIndexOrThrow(_stmt, "addressCityId")
                val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "isPrivate")
                val _columnIndexOfIsGetTakenTime: Int = getColumnIndexOrThrow(_stmt, "isGetTakenTime")
                val _columnIndexOfExtendValue: Int = getColumnIndexOrThrow(_stmt, "extendValue")
                val _columnIndexOfOtherValueStr: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
                val _columnIndexOfOtherValueStr1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
                val _columnIndexOfOtherValueStr2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
                val _columnIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
                val _columnIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
                val _columnIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
                val _columnIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
                // Declared without a value, so each side of the if below must assign it exactly
                // once before it is returned.
                val _result: Medium?
                if (_stmt.step()) {
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpFilename: String?
                    if (_stmt.isNull(_columnIndexOfFilename)) {
                        _tmpFilename = null
                    } else {
                        _tmpFilename = _stmt.getText(_columnIndexOfFilename)
                    }
                    val _tmpPath: String?
                    if (_stmt.isNull(_columnIndexOfPath)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = _stmt.getText(_columnIndexOfPath)
                    }
                    val _tmpParentPath: String?
                    if (_stmt.isNull(_columnIndexOfParentPath)) {
                        _tmpParentPath = null
                    } else {
                        _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    }
                    val _tmpLastModified: Long
                    _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
                    val _tmpLastModifiedDay: String?
                    if (_stmt.isNull(_columnIndexOfLastModifiedDay)) {
                        _tmpLastModifiedDay = null
                    } else {
                        _tmpLastModifiedDay = _stmt.getText(_columnIndexOfLastModifiedDay)
                    }
                    val _tmpTakenTime: Long
                    _tmpTakenTime = _stmt.getLong(_columnIndexOfTakenTime)
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpParentName: String?
                    if (_stmt.isNull(_columnIndexOfParentName)) {
                        _tmpParentName = null
                    } else {
                        _tmpParentName = _stmt.getText(_columnIndexOfParentName)
                    }
                    val _tmpVideoDuration: Int
                    _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
                    val _tmpIsFavorite: Boolean
                    _tmpIsFavorite = _stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0
                    val _tmpDeleteTS: Long
                    _tmpDeleteTS = _stmt.getLong(_columnIndexOfDeleteTS)
                    val _tmpOriginalPath: String?
                    if (_stmt.isNull(_columnIndexOfOriginalPath)) {
                        _tmpOriginalPath = null
                    } else {
                        _tmpOriginalPath = _stmt.getText(_columnIndexOfOriginalPath)
                    }
                    val _tmpFolderId: Long
                    _tmpFolderId = _stmt.getLong(_columnIndexOfFolderId)
                    val _tmpFolderName: String?
                    if (_stmt.isNull(_columnIndexOfFolderName)) {
                        _tmpFolderName = null
                    } else {
                        _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
                    }
                    val _tmpTypeName: String?
                    if (_stmt.isNull(_columnIndexOfTypeName)) {
                        _tmpTypeName = null
                    } else {
                        _tmpTypeName = _stmt.getText(_columnIndexOfTypeName)
                    }
                    val _tmpLngValue: Float
                    _tmpLngValue = _stmt.getDouble(_columnIndexOfLngValue).toFloat()
                    val _tmpHasLocation: Int
                    _tmpHasLocation = _stmt.getLong(_columnIndexOfHasLocation).toInt()
                    val _tmpHas_address: Int
                    _tmpHas_address = _stmt.getLong(_columnIndexOfHuaWeiAddress).toInt()
                    val _tmpLatValue: Float
                    _tmpLatValue = _stmt.getDouble(_columnIndexOfLatValue).toFloat()
                    val _tmpAddressCity: String?
                    if (_stmt.isNull(_columnIndexOfAddressCity)) {
                        _tmpAddressCity = null
                    } else {
                        _tmpAddressCity = _stmt.getText(_columnIndexOfAddressCity)
                    }
                    val _tmpAddressCityId: Long
                    _tmpAddressCityId = _stmt.getLong(_columnIndexOfAddressCityId)
                    val _tmpIsPrivate: Boolean
                    _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt() != 0
                    val _tmpIsGetTakenTime: Int
                    _tmpIsGetTakenTime = _stmt.getLong(_columnIndexOfIsGetTakenTime).toInt()
                    val _tmpExtendValue: String?
                    if (_stmt.isNull(_columnIndexOfExtendValue)) {
                        _tmpExtendValue = null
                    } else {
                        _tmpExtendValue = _stmt.getText(_columnIndexOfExtendValue)
                    }
                    val _tmpOtherValueStr: String?
                    if (_stmt.isNull(_columnIndexOfOtherValueStr)) {
                        _tmpOtherValueStr = null
                    } else {
                        _tmpOtherValueStr = _stmt.getText(_columnIndexOfOtherValueStr)
                    }
                    val _tmpOtherValueStr1: String?
                    if (_stmt.isNull(_columnIndexOfOtherValueStr1)) {
                        _tmpOtherValueStr1 = null
                    } else {
                        _tmpOtherValueStr1 = _stmt.getText(_columnIndexOfOtherValueStr1)
                    }
                    val _tmpOtherValueStr2: String?
                    if (_stmt.isNull(_columnIndexOfOtherValueStr2)) {
                        _tmpOtherValueStr2 = null
                    } else {
                        _tmpOtherValueStr2 = _stmt.getText(_columnIndexOfOtherValueStr2)
                    }
                    val _tmpOtherValueInt: Int
                    _tmpOtherValueInt = _stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                    val _tmpOtherValueInt1: Int
                    _tmpOtherValueInt1 = _stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                    val _tmpOtherValueInt2: Int
                    _tmpOtherValueInt2 = _stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                    val _tmpOtherValueLong: Long
                    _tmpOtherValueLong = _stmt.getLong(_columnIndexOfOtherValueLong)
                    _result = Medium()
                    _result.id = _tmpId
                    _result.filename = _tmpFilename
                    _result.path = _tmpPath
                    _result.parentPath = _tmpParentPath
                    _result.lastModified = _tmpLastModified
                    _result.lastModifiedDay = _tmpLastModifiedDay
                    _result.takenTime = _tmpTakenTime
                    _result.size = _tmpSize
                    _result.type = _tmpType
                    _result.parentName = _tmpParentName
                    _result.videoDuration = _tmpVideoDuration
                    _result.isFavorite = _tmpIsFavorite
                    _result.deleteTS = _tmpDeleteTS
                    _result.originalPath = _tmpOriginalPath
                    _result.folderId = _tmpFolderId
                    _result.folderName = _tmpFolderName
                    _result.typeName = _tmpTypeName
                    _result.lngValue = _tmpLngValue
                    _result.hasLocation = _tmpHasLocation
                    _result.has_address = _tmpHas_address
                    _result.latValue = _tmpLatValue
                    _result.addressCity = _tmpAddressCity
                    _result.addressCityId = _tmpAddressCityId
                    _result.isPrivate = _tmpIsPrivate
                    _result.isGetTakenTime = _tmpIsGetTakenTime
                    _result.extendValue = _tmpExtendValue
                    _result.otherValue = _tmpOtherValueStr
                    _result.otherValue1 = _tmpOtherValueStr1
                    _result.otherValue2 = _tmpOtherValueStr2
                    _result.otherValueInt = _tmpOtherValueInt
                    _result.otherValueInt1 = _tmpOtherValueInt1
                    _result.otherValueInt2 = _tmpOtherValueInt2
                    _result.otherValueLong = _tmpOtherValueLong
                } else {
                    _result = null
                }
                // Either a fully filled Medium or null; a partially filled object is never
                // returned.
                _result
            } finally {
                _stmt.close()
            }
        }
        5 -> {
            // Counts media taken on a given month and day in any year, one count per calendar day,
            // limited to non-private rows with type 1, otherValueInt 1 and deleteTS 0. takenTime
            // is divided by 1000 before strftime, so it is treated as milliseconds and reduced to
            // whole seconds for 'unixepoch' (integer division turns 1500 into 1). 'localtime' then
            // shifts the time into the device's zone before formatting.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT strftime(?, takenTime / 1000, 'unixepoch', 'localtime') AS date_group, COUNT(*) AS num FROM media WHERE strftime(?, takenTime / 1000 , 'unixepoch', 'localtime') = ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 GROUP BY date_group ORDER BY takenTime DESC")
            try {
                var _argIndex: Int = 1
                // Placeholders bind in the order they appear in the SQL text. The first ? is the
                // format of the selected date_group column, so each group key carries year, month
                // and day.
                _stmt.bindText(_argIndex, "%Y-%m-%d")
                _argIndex = 2
                // The second ? is the format used in WHERE, and it drops the year. Rows from
                // different years with the same month and day therefore all pass the filter and
                // then fall into separate groups.
                _stmt.bindText(_argIndex, "%m-%d")
                _argIndex = 3
                // The third ? is compared with that month-day format, so argument must use
                // two-digit month and day with a dash between them. For example, a single-digit
                // month needs its leading zero (03, not 3). A null argument throws
                // NullPointerException here through !!.
                _stmt.bindText(_argIndex, argument!!)
                val _result: MutableList<DateGroup> = mutableListOf()
                while (_stmt.step()) {
                    val _item: DateGroup
                    val _tmpDate: String
                    // Columns are read by position: 0 is date_group and 1 is num, matching their
                    // order in the SELECT. DateGroup takes the count first and the date second.
                    _tmpDate = _stmt.getText(0)
                    val _tmpNum: Int
                    // COUNT(*) is at least 1 for every group produced, so no zero counts appear.
                    // When nothing matches, the result is an empty list.
                    _tmpNum = _stmt.getLong(1).toInt()
                    _item = DateGroup(_tmpNum,_tmpDate)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Delegates to queryPrivateFolder, which maps a whole private_folders row.
        6 -> queryPrivateFolder(_connection)
        7 -> {
            // Checks whether a private folder with exactly this name exists. It returns the stored
            // name rather than a Boolean, so callers test the result against null.
            val _stmt: SQLiteStatement = _connection.prepare("select name FROM private_folders where name=?")
            try {
                var _argIndex: Int = 1
                if (argument == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, argument)
                }
                // Only the first matching row is read, and a NULL name is returned as null, the
                // same as no match.
                if (_stmt.step()) {
                    if (_stmt.isNull(0)) null else _stmt.getText(0)
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
        else -> {
            // Any index other than 0 through 7 lands here, including negative ones. It returns
            // argument back as the stored parentPath when sticky_post has a matching row, and null
            // otherwise, so a non-null result means the path is present.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT parentPath FROM sticky_post where parentPath=?")
            try {
                var _argIndex: Int = 1
                if (argument == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, argument)
                }
                if (_stmt.step()) {
                    if (_stmt.isNull(0)) null else _stmt.getText(0)
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads the first private_folders row whose name equals argument into a PrivateFolder. It
     * returns null when no row matches or argument is null. It follows the same order as the media
     * branches: prepare, bind, resolve columns, step, then close.
     */
    private fun queryPrivateFolder(_connection: SQLiteConnection): PrivateFolder? {
        val _sql: String = "select * FROM private_folders where name=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            if (argument == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, argument)
            }
            // Every column name listed must exist in private_folders. A missing one throws before
            // any row is stepped, and the statement is still closed by finally.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt,  "path")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfMediaCount: Int = getColumnIndexOrThrow(_stmt,
                "mediaCount")
            val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt,
                "lastModified")
            val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt,
                "isDefault")
            val _columnIndexOfIsToDelete: Int = getColumnIndexOrThrow(_stmt,
                "isToDelete")
            val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
            val _columnIndexOfOtherValueStr: Int = getColumnIndexOrThrow(_stmt,
                "otherValueStr")
            val _columnIndexOfOtherValueStr1: Int = getColumnIndexOrThrow(_stmt,
                "otherValueStr1")
            val _columnIndexOfOtherValueStr2: Int = getColumnIndexOrThrow(_stmt,
                "otherValueStr2")
            val _columnIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt,
                "otherValueInt")
            val _columnIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt,
                "otherValueInt1")
            val _columnIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt,
                "otherValueInt2")
            val _columnIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt,
                "otherValueLong")
            val _result: PrivateFolder?
            if (_stmt.step()) {
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpPath: String?
                if (_stmt.isNull(_columnIndexOfPath)) {
                    _tmpPath = null
                } else {
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                }
                val _tmpName: String?
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName)
                }
                val _tmpMediaCount: Int
                // mediaCount is read as stored, not computed from media rows, and a NULL reads as
                // 0.
                _tmpMediaCount = _stmt.getLong(_columnIndexOfMediaCount).toInt()
                val _tmpLastModified: Long
                _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
                val _tmpIsDefault: Int
                // isDefault, isToDelete and isTop stay Int rather than Boolean, so callers compare
                // the raw stored number.
                _tmpIsDefault = _stmt.getLong(_columnIndexOfIsDefault).toInt()
                val _tmpIsToDelete: Int
                _tmpIsToDelete = _stmt.getLong(_columnIndexOfIsToDelete).toInt()
                val _tmpIsTop: Int
                _tmpIsTop = _stmt.getLong(_columnIndexOfIsTop).toInt()
                val _tmpOtherValueStr: String?
                if (_stmt.isNull(_columnIndexOfOtherValueStr)) {
                    _tmpOtherValueStr = null
                } else {
                    _tmpOtherValueStr = _stmt.getText(_columnIndexOfOtherValueStr)
                }
                val _tmpOtherValueStr1: String?
                if (_stmt.isNull(_columnIndexOfOtherValueStr1)) {
                    _tmpOtherValueStr1 = null
                } else {
                    _tmpOtherValueStr1 = _stmt.getText(_columnIndexOfOtherValueStr1)
                }
                val _tmpOtherValueStr2: String?
                if (_stmt.isNull(_columnIndexOfOtherValueStr2)) {
                    _tmpOtherValueStr2 = null
                } else {
                    _tmpOtherValueStr2 = _stmt.getText(_columnIndexOfOtherValueStr2)
                }
                val _tmpOtherValueInt: Int
                _tmpOtherValueInt = _stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                val _tmpOtherValueInt1: Int
                _tmpOtherValueInt1 = _stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                val _tmpOtherValueInt2: Int
                _tmpOtherValueInt2 = _stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                val _tmpOtherValueLong: Long
                _tmpOtherValueLong = _stmt.getLong(_columnIndexOfOtherValueLong)
                // Filled field by field after the no-argument constructor. As in Medium, the
                // otherValueStr columns go to the otherValue properties.
                _result = PrivateFolder()
                _result.id = _tmpId
                _result.path = _tmpPath
                _result.name = _tmpName
                _result.mediaCount = _tmpMediaCount
                _result.lastModified = _tmpLastModified
                _result.isDefault = _tmpIsDefault
                _result.isToDelete = _tmpIsToDelete
                _result.isTop = _tmpIsTop
                _result.otherValue = _tmpOtherValueStr
                _result.otherValue1 = _tmpOtherValueStr1
                _result.otherValue2 = _tmpOtherValueStr2
                _result.otherValueInt = _tmpOtherValueInt
                _result.otherValueInt1 = _tmpOtherValueInt1
                _result.otherValueInt2 = _tmpOtherValueInt2
                _result.otherValueLong = _tmpOtherValueLong
            } else {
                _result = null
            }
            // The returned value is fully built before finally closes the statement, so closing
            // does not affect it.
            return _result
        } finally {
            _stmt.close()
        }
    }
}
