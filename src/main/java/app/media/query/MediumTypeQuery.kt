/*
 * Answers two questions about media of one type, using a connection passed in as the function
 * argument. Mode 0 counts non-private rows whose deleteTS is greater than 0. Any other mode
 * fetches the single newest non-private row with deleteTS 0 as a full Medium, or null when there
 * is none. Both branches bind type to their only placeholder and close their statement in finally.
 * The second branch finds columns by name because it selects *, so its reads do not depend on the
 * table's column order.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.Medium

/**
 * type is bound as a Long in both branches. mode is checked on every call, and only 0 selects the
 * count.
 */
internal class MediumTypeQuery(
    private val type: Int,
    private val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (mode) {
            0 -> {
                // The argument must be a SQLiteConnection; the cast throws before any statement is
                // prepared otherwise.
                val _connection = it as SQLiteConnection
                // deleteTS>0 picks rows with a positive deleteTS, the opposite of the deleteTS=0
                // filter in the other branch and in the other queries here.
                val _stmt: SQLiteStatement = _connection.prepare("SELECT count(*) FROM media where isPrivate=0 and deleteTS>0 and type=?")
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex , type.toLong())
                    val _result: Int
                    // count(*) always produces one row, so step returns true and the 0 fallback is
                    // reached only if no row comes back. Three matching rows give 3, and no
                    // matching rows give 0 from the count itself.
                    if (_stmt.step()) {
                        val _tmp: Int
                        // The count is narrowed with toInt, keeping its low 32 bits.
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                val _connection_1 = it as SQLiteConnection
                // The subquery sorts newest first, and LIMIT 1 keeps one row, the one with the
                // largest lastModified. SQL does not fix which row wins when several share that
                // timestamp.
                val _stmt_1: SQLiteStatement = _connection_1.prepare("Select * from (SELECT * FROM media where isPrivate=0 and deleteTS=0  and type=? order by lastModified desc) LIMIT 1")
                try {
                    var _argIndex_1 = 1
                    _stmt_1.bindLong(_argIndex_1 , type.toLong())
                    // Each lookup throws if the result lacks the named column, so a schema change
                    // that drops or renames one fails here, before any row is read.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt_1, "id")
                    val _cursorIndexOfFilename: Int = getColumnIndexOrThrow(_stmt_1, "filename")
                    val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt_1, "path")
                    val _cursorIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt_1, "parentPath")
                    val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt_1, "lastModified")
                    val _cursorIndexOfLastModifiedDay: Int = getColumnIndexOrThrow(_stmt_1, "lastModifiedDay")
                    val _cursorIndexOfTakenTime: Int = getColumnIndexOrThrow(_stmt_1, "takenTime")
                    val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_stmt_1, "size")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt_1, "type")
                    // parentName has no counterpart in the positional queries in
                    // MediumModifiedRangeQuery and MediumSizeQuery; only the full-row queries read
                    // it.
                    val _cursorIndexOfParentName: Int = getColumnIndexOrThrow(_stmt_1, "parentName")
                    val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt_1, "videoDuration")
                    val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt_1, "isFavorite")
                    val _cursorIndexOfDeleteTS: Int = getColumnIndexOrThrow(_stmt_1, "deleteTS")
                    val _cursorIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt_1, "originalPath")
                    val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt_1, "folderId")
                    val _cursorIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt_1, "folderName")
                    val _cursorIndexOfTypeName: Int = getColumnIndexOrThrow(_stmt_1, "typeName")
                    val _cursorIndexOfLngValue: Int = getColumnIndexOrThrow(_stmt_1, "lngValue")
                    val _cursorIndexOfHasLocation: Int = getColumnIndexOrThrow(_stmt_1, "hasLocation")
                    // The underscore column name has_address must match the table exactly, as with
                    // the other names here.
                    val _cursorIndexOfHasAddress: Int = getColumnIndexOrThrow(_stmt_1, "has_address")
                    val _cursorIndexOfLatValue: Int = getColumnIndexOrThrow(_stmt_1, "latValue")
                    val _cursorIndexOfAddressCity: Int = getColumnIndexOrThrow(_stmt_1, "addressCity")
                    val _cursorIndexOfAddressCityId: Int = getColumnIndexOrThrow(_stmt_1, "addressCityId")
                    val _cursorIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt_1, "isPrivate")
                    val _cursorIndexOfIsGetTakenTime: Int = getColumnIndexOrThrow(_stmt_1, "isGetTakenTime")
                    val _cursorIndexOfExtendValue: Int = getColumnIndexOrThrow(_stmt_1, "extendValue")
                    // Column otherValueStr feeds the otherValue property, and the same holds for
                    // the 1 and 2 variants that follow.
                    val _cursorIndexOfOtherValue: Int = getColumnIndexOrThrow(_stmt_1, "otherValueStr")
                    val _cursorIndexOfOtherValue1: Int = getColumnIndexOrThrow(_stmt_1, "otherValueStr1")
                    val _cursorIndexOfOtherValue2: Int = getColumnIndexOrThrow(_stmt_1, "otherValueStr2")
                    val _cursorIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt_1, "otherValueInt")
                    val _cursorIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt_1, "otherValueInt1")
                    val _cursorIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt_1, "otherValueInt2")
                    val _cursorIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt_1, "otherValueLong")
                    // Stays null when the query returns no row, which is the result for a type
                    // that has no matching media.
                    val _result_1: Medium?
                    if (_stmt_1.step()) {
                        val _tmp_1: Medium
                        val _tmpId: Long?
                        if (_stmt_1.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            // id is the one numeric column read as nullable, so a NULL id stays
                            // null.
                            _tmpId = _stmt_1.getLong(_cursorIndexOfId)
                        }
                        val _tmpFilename: String?
                        if (_stmt_1.isNull(_cursorIndexOfFilename)) {
                            _tmpFilename = null
                        } else {
                            _tmpFilename = _stmt_1.getText(_cursorIndexOfFilename)
                        }
                        val _tmpPath: String?
                        if (_stmt_1.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null
                        } else {
                            _tmpPath = _stmt_1.getText(_cursorIndexOfPath)
                        }
                        val _tmpParentPath: String?
                        if (_stmt_1.isNull(_cursorIndexOfParentPath)) {
                            _tmpParentPath = null
                        } else {
                            _tmpParentPath = _stmt_1.getText(_cursorIndexOfParentPath)
                        }
                        val _tmpLastModified: Long
                        _tmpLastModified = _stmt_1.getLong(_cursorIndexOfLastModified)
                        val _tmpLastModifiedDay: String?
                        if (_stmt_1.isNull(_cursorIndexOfLastModifiedDay)) {
                            _tmpLastModifiedDay = null
                        } else {
                            _tmpLastModifiedDay = _stmt_1.getText(_cursorIndexOfLastModifiedDay)
                        }
                        val _tmpTakenTime: Long
                        _tmpTakenTime = _stmt_1.getLong(_cursorIndexOfTakenTime)
                        val _tmpSize: Long
                        _tmpSize = _stmt_1.getLong(_cursorIndexOfSize)
                        val _tmpType: Int
                        // toInt keeps the low 32 bits, so a stored 4294967297 would become 1.
                        _tmpType = _stmt_1.getLong(_cursorIndexOfType).toInt()
                        val _tmpParentName: String?
                        if (_stmt_1.isNull(_cursorIndexOfParentName)) {
                            _tmpParentName = null
                        } else {
                            _tmpParentName = _stmt_1.getText(_cursorIndexOfParentName)
                        }
                        val _tmpVideoDuration: Int
                        _tmpVideoDuration = _stmt_1.getLong(_cursorIndexOfVideoDuration).toInt()
                        val _tmpIsFavorite: Boolean
                        val _tmp: Int
                        _tmp = _stmt_1.getLong(_cursorIndexOfIsFavorite).toInt()
                        // Non-zero means true: 1 and 5 both give true, and only 0 gives false.
                        _tmpIsFavorite = _tmp != 0
                        val _tmpDeleteTS: Long
                        _tmpDeleteTS = _stmt_1.getLong(_cursorIndexOfDeleteTS)
                        val _tmpOriginalPath: String?
                        if (_stmt_1.isNull(_cursorIndexOfOriginalPath)) {
                            _tmpOriginalPath = null
                        } else {
                            _tmpOriginalPath = _stmt_1.getText(_cursorIndexOfOriginalPath)
                        }
                        val _tmpFolderId: Long
                        // folderId and addressCityId are plain Long reads; unlike id, they are not
                        // kept as nullable.
                        _tmpFolderId = _stmt_1.getLong(_cursorIndexOfFolderId)
                        val _tmpFolderName: String?
                        if (_stmt_1.isNull(_cursorIndexOfFolderName)) {
                            _tmpFolderName = null
                        } else {
                            _tmpFolderName = _stmt_1.getText(_cursorIndexOfFolderName)
                        }
                        val _tmpTypeName: String?
                        if (_stmt_1.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null
                        } else {
                            _tmpTypeName = _stmt_1.getText(_cursorIndexOfTypeName)
                        }
                        val _tmpLngValue: Float
                        val _tmp_1_1: Double
                        _tmp_1_1 = _stmt_1.getDouble(_cursorIndexOfLngValue)
                        // Coordinates are stored as Double and narrowed to Float, which keeps
                        // roughly seven significant digits.
                        _tmpLngValue = _tmp_1_1.toFloat()
                        val _tmpHasLocation: Int
                        _tmpHasLocation = _stmt_1.getLong(_cursorIndexOfHasLocation).toInt()
                        val _tmpHasAddress: Int
                        _tmpHasAddress = _stmt_1.getLong(_cursorIndexOfHasAddress).toInt()
                        val _tmpLatValue: Float
                        val _tmp_2: Double
                        _tmp_2 = _stmt_1.getDouble(_cursorIndexOfLatValue)
                        _tmpLatValue = _tmp_2.toFloat()
                        val _tmpAddressCity: String?
                        if (_stmt_1.isNull(_cursorIndexOfAddressCity)) {
                            _tmpAddressCity = null
                        } else {
                            _tmpAddressCity = _stmt_1.getText(_cursorIndexOfAddressCity)
                        }
                        val _tmpAddressCityId: Long
                        _tmpAddressCityId = _stmt_1.getLong(_cursorIndexOfAddressCityId)
                        val _tmpIsPrivate: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt_1.getLong(_cursorIndexOfIsPrivate).toInt()
                        // isPrivate follows the same non-zero rule as isFavorite. Because of the
                        // WHERE clause, a row returned here always has it false.
                        _tmpIsPrivate = _tmp_3 != 0
                        val _tmpIsGetTakenTime: Int
                        _tmpIsGetTakenTime = _stmt_1.getLong(_cursorIndexOfIsGetTakenTime).toInt()
                        val _tmpExtendValue: String?
                        if (_stmt_1.isNull(_cursorIndexOfExtendValue)) {
                            _tmpExtendValue = null
                        } else {
                            _tmpExtendValue = _stmt_1.getText(_cursorIndexOfExtendValue)
                        }
                        val _tmpOtherValue: String?
                        if (_stmt_1.isNull(_cursorIndexOfOtherValue)) {
                            _tmpOtherValue = null
                        } else {
                            _tmpOtherValue = _stmt_1.getText(_cursorIndexOfOtherValue)
                        }
                        val _tmpOtherValue1: String?
                        if (_stmt_1.isNull(_cursorIndexOfOtherValue1)) {
                            _tmpOtherValue1 = null
                        } else {
                            _tmpOtherValue1 = _stmt_1.getText(_cursorIndexOfOtherValue1)
                        }
                        val _tmpOtherValue2: String?
                        if (_stmt_1.isNull(_cursorIndexOfOtherValue2)) {
                            _tmpOtherValue2 = null
                        } else {
                            _tmpOtherValue2 = _stmt_1.getText(_cursorIndexOfOtherValue2)
                        }
                        val _tmpOtherValueInt: Int
                        _tmpOtherValueInt = _stmt_1.getLong(_cursorIndexOfOtherValueInt).toInt()
                        val _tmpOtherValueInt1: Int
                        _tmpOtherValueInt1 = _stmt_1.getLong(_cursorIndexOfOtherValueInt1).toInt()
                        val _tmpOtherValueInt2: Int
                        _tmpOtherValueInt2 = _stmt_1.getLong(_cursorIndexOfOtherValueInt2).toInt()
                        val _tmpOtherValueLong: Long
                        _tmpOtherValueLong = _stmt_1.getLong(_cursorIndexOfOtherValueLong)
                        // All 33 looked-up columns are copied, so the returned Medium reflects the
                        // complete row.
                        _tmp_1 = Medium().apply {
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
                        _result_1 = _tmp_1
                    } else {
                        _result_1 = null
                    }
                    // The result is a Medium or null typed as Any?, so callers cast it and must
                    // handle the null case.
                    return _result_1
                } finally {
                    // Closing in finally frees the statement whether a lookup, the step or a read
                    // throws.
                    _stmt_1.close()
                }
            }
        }
    }
}
