/*
 * Packs several database operations into one function object. A PrivateFolderQuery holds one
 * string argument and a selector, and invoke runs the operation the selector picks on the input it
 * receives. Selectors 0 to 4 expect a SQLiteConnection, such as the one Room's performBlocking
 * supplies, and return Favorites, a MediumBean, a path, a Medium or a deleted-row count. Selector
 * 5 expects a String, and any other selector expects an Android SQLiteDatabase. Only the two
 * constructor values are kept, but the input must match the selector or the first cast throws
 * ClassCastException.
 */
package app.media.query

import android.database.sqlite.SQLiteDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.util8.AppUtils
import com.selvovan.room.bean.Favorite
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import org.jetbrains.anko.db.parseList
import sqlquery.queryTable

/**
 * value is the single string each branch binds or combines, and it may be null. _id chooses the
 * branch of invoke, and any number other than 0 to 5 runs the else branch.
 */
class PrivateFolderQuery(val value: String?, val _id: Int) : (Any?) -> Any? {

    /**
     * The declared return type is Any?, so the caller casts the result, as
     * PrivateFolderDao2.countByPath does through Number for selector 4.
     */
    override fun invoke(input: Any?): Any? {
        when (_id) {
            // Selector 0 returns every favorites row whose parentPath equals value as a Favorite.
            // The query has no ORDER BY, so the order is SQLite's. No match gives an empty list,
            // and a null value matches nothing.
            0 -> {
                val _connection: SQLiteConnection = input as SQLiteConnection
                val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM favorites where parentPath=?")
                try {
                    var _argIndex: Int = 1
                    if (value == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, value)
                    }
                    // Positions are resolved by column name, so SELECT * works whatever the column
                    // order; a column missing from the table throws before any row is read.
                    var _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    var _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                    var _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
                    var _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
                    var _columnIndexOfExtentValue: Int = getColumnIndexOrThrow(_stmt, "extentValue")
                    var _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    var _columnIndexOfOtherValue: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
                    var _columnIndexOfOtherValue1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
                    var _columnIndexOfOtherValue2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
                    var _columnIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
                    var _columnIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
                    var _columnIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
                    var _columnIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
                    val _result: MutableList<Favorite> = mutableListOf<Favorite>()
                    while (_stmt.step()) {
                        // A fresh Favorite is created for each row and filled field by field. As
                        // in the other mappers, column otherValueStr goes to otherValue.
                        val _item: Favorite = Favorite()
                        val _tmpId: Long?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId)
                        }
                        _item.id = _tmpId
                        val _tmpPath: String?
                        if (_stmt.isNull(_columnIndexOfPath)) {
                            _tmpPath = null
                        } else {
                            _tmpPath = _stmt.getText(_columnIndexOfPath)
                        }
                        _item.path = _tmpPath
                        val _tmpFilename: String?
                        if (_stmt.isNull(_columnIndexOfFilename)) {
                            _tmpFilename = null
                        } else {
                            _tmpFilename = _stmt.getText(_columnIndexOfFilename)
                        }
                        _item.filename = _tmpFilename
                        val _tmpParentPath: String?
                        if (_stmt.isNull(_columnIndexOfParentPath)) {
                            _tmpParentPath = null
                        } else {
                            _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                        }
                        _item.parentPath = _tmpParentPath
                        val _tmpExtentValue: String?
                        if (_stmt.isNull(_columnIndexOfExtentValue)) {
                            _tmpExtentValue = null
                        } else {
                            _tmpExtentValue = _stmt.getText(_columnIndexOfExtentValue)
                        }
                        _item.extentValue = _tmpExtentValue
                        // type is read as Long and narrowed to Int, and a NULL type reads as 0.
                        _item.type = _stmt.getLong(_columnIndexOfType).toInt()
                        val _tmpOtherValue: String?
                        if (_stmt.isNull(_columnIndexOfOtherValue)) {
                            _tmpOtherValue = null
                        } else {
                            _tmpOtherValue = _stmt.getText(_columnIndexOfOtherValue)
                        }
                        _item.otherValue = _tmpOtherValue
                        val _tmpOtherValue1: String?
                        if (_stmt.isNull(_columnIndexOfOtherValue1)) {
                            _tmpOtherValue1 = null
                        } else {
                            _tmpOtherValue1 = _stmt.getText(_columnIndexOfOtherValue1)
                        }
                        _item.otherValue1 = _tmpOtherValue1
                        val _tmpOtherValue2: String?
                        if (_stmt.isNull(_columnIndexOfOtherValue2)) {
                            _tmpOtherValue2 = null
                        } else {
                            _tmpOtherValue2 = _stmt.getText(_columnIndexOfOtherValue2)
                        }
                        _item.otherValue2 = _tmpOtherValue2
                        _item.otherValueInt = _stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                        _item.otherValueInt1 = _stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                        _item.otherValueInt2 = _stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                        _item.otherValueLong = _stmt.getLong(_columnIndexOfOtherValueLong)
                        _result.add(_item)
                    }
                    // Returning inside try still runs the finally block, so the statement is
                    // closed both on success and when reading throws.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // Selector 1 returns the newest media row, by lastModified, with isPrivate = 1,
            // otherValueInt1 = 0 and folderName equal to value, as a MediumBean. It returns null
            // when nothing matches.
            1 -> {
                val _connection: SQLiteConnection = input as SQLiteConnection
                // Only thirteen columns are selected, so any MediumBean field not assigned below
                // keeps the value its constructor gives it.
                val _stmt: SQLiteStatement = _connection.prepare("SELECT parentPath,folderName,deleteTS,videoDuration,takenTime,filename,path,type,size,lastModifiedDay,otherValueLong,lastModified,originalPath FROM media where isPrivate=1 and otherValueInt1=0 and folderName=? order by lastModified desc")
                try {
                    var _argIndex: Int = 1
                    if (value == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, value)
                    }
                    // These indices are fixed positions in the SELECT list, not looked up by name:
                    // parentPath is 0 and originalPath is 12. Reordering or inserting a column in
                    // the SQL means renumbering every index here.
                    var _columnIndexOfParentPath: Int = 0
                    var _columnIndexOfFolderName: Int = 1
                    var _columnIndexOfDeleteTS: Int = 2
                    var _columnIndexOfVideoDuration: Int = 3
                    var _columnIndexOfTakenTime: Int = 4
                    var _columnIndexOfFilename: Int = 5
                    var _columnIndexOfPath: Int = 6
                    var _columnIndexOfType: Int = 7
                    var _columnIndexOfSize: Int = 8
                    var _columnIndexOfLastModifiedDay: Int = 9
                    // Column 10 is otherValueLong, and its value goes into the bean's
                    // videoLastProgress field.
                    var _columnIndexOfVideoLastProgress: Int = 10
                    var _columnIndexOfLastModified: Int = 11
                    var _columnIndexOfOriginalPath: Int = 12
                    val _result: MediumBean?
                    if (_stmt.step()) {
                        val _item: MediumBean = MediumBean()
                        val _tmpParentPath: String?
                        if (_stmt.isNull(_columnIndexOfParentPath)) {
                            _tmpParentPath = null
                        } else {
                            _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                        }
                        _item.parentPath = _tmpParentPath
                        val _tmpFolderName: String?
                        if (_stmt.isNull(_columnIndexOfFolderName)) {
                            _tmpFolderName = null
                        } else {
                            _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
                        }
                        _item.folderName = _tmpFolderName
                        _item.deleteTS = _stmt.getLong(_columnIndexOfDeleteTS)
                        // videoDuration is narrowed to Int, while takenTime and deleteTS stay
                        // Long.
                        _item.videoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
                        _item.takenTime = _stmt.getLong(_columnIndexOfTakenTime)
                        val _tmpFilename_1: String?
                        if (_stmt.isNull(_columnIndexOfFilename)) {
                            _tmpFilename_1 = null
                        } else {
                            _tmpFilename_1 = _stmt.getText(_columnIndexOfFilename)
                        }
                        _item.filename = _tmpFilename_1
                        val _tmpPath: String?
                        if (_stmt.isNull(_columnIndexOfPath)) {
                            _tmpPath = null
                        } else {
                            _tmpPath = _stmt.getText(_columnIndexOfPath)
                        }
                        _item.path = _tmpPath
                        _item.type = _stmt.getLong(_columnIndexOfType).toInt()
                        _item.size = _stmt.getLong(_columnIndexOfSize)
                        val _tmpLastModifiedDay: String?
                        if (_stmt.isNull(_columnIndexOfLastModifiedDay)) {
                            _tmpLastModifiedDay = null
                        } else {
                            _tmpLastModifiedDay = _stmt.getText(_columnIndexOfLastModifiedDay)
                        }
                        _item.lastModifiedDay = _tmpLastModifiedDay
                        _item.videoLastProgress = _stmt.getLong(_columnIndexOfVideoLastProgress)
                        _item.lastModified = _stmt.getLong(_columnIndexOfLastModified)
                        val _tmpOriginalPath: String?
                        if (_stmt.isNull(_columnIndexOfOriginalPath)) {
                            _tmpOriginalPath = null
                        } else {
                            _tmpOriginalPath = _stmt.getText(_columnIndexOfOriginalPath)
                        }
                        _item.originalPath = _tmpOriginalPath
                        _result = _item
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // Selector 2 returns the path of the first private media row whose filename equals
            // value, or null. Null also comes back when that row's path is NULL, so the caller
            // sees both cases the same way.
            2 -> {
                val _connection: SQLiteConnection = input as SQLiteConnection
                val _stmt: SQLiteStatement = _connection.prepare("SELECT path FROM media where isPrivate=1 and filename = ?")
                try {
                    var _argIndex: Int = 1
                    if (value == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, value)
                    }
                    // Only one step is taken, so with several private files of the same filename
                    // just one path is returned, and the query does not fix which.
                    val _result: String?
                    if (_stmt.step()) {
                        val _tmp: String?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // Selector 3 returns the media row whose path equals value as a Medium, or null when
            // none matches. isPrivate is not filtered, so rows with either value are found.
            3 -> {
                val _connection: SQLiteConnection = input as SQLiteConnection
                val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM media where path=?")
                try {
                    var _argIndex: Int = 1
                    if (value == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, value)
                    }
                    // All thirty-three columns are resolved by name. The has_address column keeps
                    // its underscore both in the table and in the Medium property it fills.
                    var _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    var _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
                    var _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                    var _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
                    var _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                    var _columnIndexOfLastModifiedDay: Int = getColumnIndexOrThrow(_stmt, "lastModifiedDay")
                    var _columnIndexOfTakenTime: Int = getColumnIndexOrThrow(_stmt, "takenTime")
                    var _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                    var _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    var _columnIndexOfParentName: Int = getColumnIndexOrThrow(_stmt, "parentName")
                    var _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
                    var _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
                    var _columnIndexOfDeleteTS: Int = getColumnIndexOrThrow(_stmt, "deleteTS")
                    var _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
                    var _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
                    var _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
                    var _columnIndexOfTypeName: Int = getColumnIndexOrThrow(_stmt, "typeName")
                    var _columnIndexOfLngValue: Int = getColumnIndexOrThrow(_stmt, "lngValue")
                    var _columnIndexOfHasLocation: Int = getColumnIndexOrThrow(_stmt, "hasLocation")
                    var _columnIndexOfHasAddress: Int = getColumnIndexOrThrow(_stmt, "has_address")
                    var _columnIndexOfLatValue: Int = getColumnIndexOrThrow(_stmt, "latValue")
                    var _columnIndexOfAddressCity: Int = getColumnIndexOrThrow(_stmt, "addressCity")
                    var _columnIndexOfAddressCityId: Int = getColumnIndexOrThrow(_stmt, "addressCityId")
                    var _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "isPrivate")
                    var _columnIndexOfIsGetTakenTime: Int = getColumnIndexOrThrow(_stmt, "isGetTakenTime")
                    var _columnIndexOfExtendValue: Int = getColumnIndexOrThrow(_stmt, "extendValue")
                    var _columnIndexOfOtherValue: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
                    var _columnIndexOfOtherValue1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
                    var _columnIndexOfOtherValue2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
                    var _columnIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
                    var _columnIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
                    var _columnIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
                    var _columnIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
                    val _result: Medium?
                    if (_stmt.step()) {
                        val _item: Medium = Medium()
                        val _tmpId: Long?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId)
                        }
                        _item.id = _tmpId
                        val _tmpFilename: String?
                        if (_stmt.isNull(_columnIndexOfFilename)) {
                            _tmpFilename = null
                        } else {
                            _tmpFilename = _stmt.getText(_columnIndexOfFilename)
                        }
                        _item.filename = _tmpFilename
                        val _tmpPath: String?
                        if (_stmt.isNull(_columnIndexOfPath)) {
                            _tmpPath = null
                        } else {
                            _tmpPath = _stmt.getText(_columnIndexOfPath)
                        }
                        _item.path = _tmpPath
                        val _tmpParentPath: String?
                        if (_stmt.isNull(_columnIndexOfParentPath)) {
                            _tmpParentPath = null
                        } else {
                            _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                        }
                        _item.parentPath = _tmpParentPath
                        _item.lastModified = _stmt.getLong(_columnIndexOfLastModified)
                        val _tmpLastModifiedDay: String?
                        if (_stmt.isNull(_columnIndexOfLastModifiedDay)) {
                            _tmpLastModifiedDay = null
                        } else {
                            _tmpLastModifiedDay = _stmt.getText(_columnIndexOfLastModifiedDay)
                        }
                        _item.lastModifiedDay = _tmpLastModifiedDay
                        _item.takenTime = _stmt.getLong(_columnIndexOfTakenTime)
                        _item.size = _stmt.getLong(_columnIndexOfSize)
                        _item.type = _stmt.getLong(_columnIndexOfType).toInt()
                        val _tmpParentName: String?
                        if (_stmt.isNull(_columnIndexOfParentName)) {
                            _tmpParentName = null
                        } else {
                            _tmpParentName = _stmt.getText(_columnIndexOfParentName)
                        }
                        _item.parentName = _tmpParentName
                        _item.videoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
                        // Booleans are stored as integers, so any nonzero value reads as true, 2
                        // as well as 1. NULL reads as 0 and therefore false.
                        val _tmpIsFavorite: Boolean
                        val _tmp_4: Int = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                        _tmpIsFavorite = _tmp_4 != 0
                        _item.isFavorite = _tmpIsFavorite
                        _item.deleteTS = _stmt.getLong(_columnIndexOfDeleteTS)
                        val _tmpOriginalPath: String?
                        if (_stmt.isNull(_columnIndexOfOriginalPath)) {
                            _tmpOriginalPath = null
                        } else {
                            _tmpOriginalPath = _stmt.getText(_columnIndexOfOriginalPath)
                        }
                        _item.originalPath = _tmpOriginalPath
                        _item.folderId = _stmt.getLong(_columnIndexOfFolderId)
                        val _tmpFolderName: String?
                        if (_stmt.isNull(_columnIndexOfFolderName)) {
                            _tmpFolderName = null
                        } else {
                            _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
                        }
                        _item.folderName = _tmpFolderName
                        val _tmpTypeName: String?
                        if (_stmt.isNull(_columnIndexOfTypeName)) {
                            _tmpTypeName = null
                        } else {
                            _tmpTypeName = _stmt.getText(_columnIndexOfTypeName)
                        }
                        _item.typeName = _tmpTypeName
                        // Coordinates are read as Double and narrowed to Float, which keeps about
                        // seven significant digits: 116.3974123 becomes roughly 116.39741.
                        _item.lngValue = _stmt.getDouble(_columnIndexOfLngValue).toFloat()
                        _item.hasLocation = _stmt.getLong(_columnIndexOfHasLocation).toInt()
                        _item.has_address = _stmt.getLong(_columnIndexOfHasAddress).toInt()
                        _item.latValue = _stmt.getDouble(_columnIndexOfLatValue).toFloat()
                        val _tmpAddressCity: String?
                        if (_stmt.isNull(_columnIndexOfAddressCity)) {
                            _tmpAddressCity = null
                        } else {
                            _tmpAddressCity = _stmt.getText(_columnIndexOfAddressCity)
                        }
                        _item.addressCity = _tmpAddressCity
                        _item.addressCityId = _stmt.getLong(_columnIndexOfAddressCityId)
                        // isPrivate follows the same nonzero-means-true rule as isFavorite.
                        val _tmpIsPrivate: Boolean
                        val _tmp_5: Int = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
                        _tmpIsPrivate = _tmp_5 != 0
                        _item.isPrivate = _tmpIsPrivate
                        _item.isGetTakenTime = _stmt.getLong(_columnIndexOfIsGetTakenTime).toInt()
                        val _tmpExtendValue: String?
                        if (_stmt.isNull(_columnIndexOfExtendValue)) {
                            _tmpExtendValue = null
                        } else {
                            _tmpExtendValue = _stmt.getText(_columnIndexOfExtendValue)
                        }
                        _item.extendValue = _tmpExtendValue
                        val _tmpOtherValue: String?
                        if (_stmt.isNull(_columnIndexOfOtherValue)) {
                            _tmpOtherValue = null
                        } else {
                            _tmpOtherValue = _stmt.getText(_columnIndexOfOtherValue)
                        }
                        _item.otherValue = _tmpOtherValue
                        val _tmpOtherValue1: String?
                        if (_stmt.isNull(_columnIndexOfOtherValue1)) {
                            _tmpOtherValue1 = null
                        } else {
                            _tmpOtherValue1 = _stmt.getText(_columnIndexOfOtherValue1)
                        }
                        _item.otherValue1 = _tmpOtherValue1
                        val _tmpOtherValue2: String?
                        if (_stmt.isNull(_columnIndexOfOtherValue2)) {
                            _tmpOtherValue2 = null
                        } else {
                            _tmpOtherValue2 = _stmt.getText(_columnIndexOfOtherValue2)
                        }
                        _item.otherValue2 = _tmpOtherValue2
                        _item.otherValueInt = _stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                        _item.otherValueInt1 = _stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                        _item.otherValueInt2 = _stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                        _item.otherValueLong = _stmt.getLong(_columnIndexOfOtherValueLong)
                        _result = _item
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // Selector 4 deletes the private_folders rows whose name equals value and returns how
            // many were removed. PrivateFolderDao2.countByPath narrows that Int through Number. A
            // null value deletes nothing and returns 0.
            4 -> {
                val _connection: SQLiteConnection = input as SQLiteConnection
                val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM private_folders WHERE name =?")
                try {
                    var _argIndex: Int = 1
                    if (value == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, value)
                    }
                    var _result: Int
                    _stmt.step()
                    // getTotalChangedRows reads the change count of the statement just stepped on
                    // this same connection, so it has to follow step directly.
                    _result = getTotalChangedRows(_connection)
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // Selector 5 does no database work. The input must be a String, and the result is
            // built from it and value.
            5 -> {
                var text: String = input as String
                // a blank input is replaced by the longer captured value, otherwise the value is prefixed
                if (text.isBlank()) {
                    // value must not be null when the input is blank, or !! throws
                    // NullPointerException. With value ab, an empty input becomes ab, and one
                    // space becomes ab. Two spaces have length 2, not below 2, and are returned
                    // unchanged.
                    if (text.length < value!!.length) {
                        text = value
                    }
                } else {
                    // Kotlin's plus on a nullable String turns a null value into the text null, so
                    // value null and input x give nullx, while value ab and input x give abx.
                    text = value + text
                }
                return text
            }

            else -> {
                // Any other selector expects an Android SQLiteDatabase. Table b is filtered on
                // column c against the result of AppUtils.md5Hex over fixed text with value
                // embedded in it; a null value is embedded as the text null.
                val database: SQLiteDatabase = input as SQLiteDatabase
                // The rows returned by execute are parsed with the row parser CommonHelper(19,
                // false) inside use, so the cursor is closed after parsing, even when parseList
                // throws.
                val _result = database.queryTable("b")
                    .where("c = ?", AppUtils.md5Hex("xZZ?&8(2${value}7%U[vV@9").orEmpty())
                    .execute().use { it.parseList(CommonHelper(19, false)) }
                    .toList()
                // The parsed rows are returned as Any?, so the caller has to cast them to the list
                // type it expects.
                return _result
            }
        }
    }
}
