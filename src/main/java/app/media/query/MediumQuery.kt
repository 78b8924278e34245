/*
 * Runs one of four single-parameter reads against a SQLite connection, chosen by queryKind, and
 * returns a mapped object, a count or null. Each branch prepares its own statement, binds the one
 * parameter at index 1 (as NULL when it is null), steps once for the row it returns, and closes
 * the statement in a finally block even when binding or reading throws. The first three branches
 * read the media table and the last reads private_folders, so the result type depends on the kind:
 * Medium?, MediumBean?, Int or PrivateFolder?. Callers must cast the Any? result to match the kind
 * they passed.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.selvovan.room.bean.PrivateFolder

/**
 * Medium / PrivateFolder 相关的单参数查询类
 *
 * @param path 查询参数（类型 0、1、2 为路径，其他类型为私密文件夹名称）
 * @param queryKind 查询类型标识（0=按 originalPath 获取私密媒体, 1=按 path 获取 MediumBean, 2=统计 parentPath 下非私密媒体数量, 其他=按名称获取私密文件夹）
 */
class MediumQuery(
    val path: String?,
    val queryKind: Int
) : Function1<SQLiteConnection?, Any?> {
    /**
     * A null connection throws NullPointerException before any statement is prepared. Every branch
     * of the when returns, so exactly one SQL statement runs per call.
     */
    override fun invoke(p1: SQLiteConnection?): Any? {
        val sQLiteConnection =
            p1!!
        // Any queryKind other than 0, 1 or 2, negatives included, falls to the private_folders
        // lookup. For example, queryKind 7 with path "Vault" runs the name query with "Vault".
        when (queryKind) {
            0 -> {
                // The query filters on isPrivate=1 as well as originalPath, so a row with a
                // matching originalPath but isPrivate=0 gives null here.
                val _stmt: SQLiteStatement =
                    sQLiteConnection.prepare("SELECT * FROM media where isPrivate=1  and originalPath = ?")
                try {
                    // Binding NULL makes the condition originalPath = NULL, which SQL never treats
                    // as true, so a null path always returns null from this branch.
                    if (path == null) {
                        _stmt.bindNull(1)
                    } else {
                        _stmt.bindText(1, path)
                    }
                    // SELECT * gives no fixed column order, so positions are resolved by name
                    // before stepping. getColumnIndexOrThrow throws if a named column is missing
                    // from the result, so a schema change that drops any of these columns fails
                    // here instead of reading a wrong index.
                    val _columnIndexOfId: Int =
                        getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfFilename: Int =
                        getColumnIndexOrThrow(_stmt, "filename")
                    val _columnIndexOfPath: Int =
                        getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfParentPath: Int =
                        getColumnIndexOrThrow(_stmt, "parentPath")
                    val _columnIndexOfLastModified: Int =
                        getColumnIndexOrThrow(_stmt, "lastModified")
                    val _columnIndexOfLastModifiedDay: Int =
                        getColumnIndexOrThrow(_stmt, "lastModifiedDay")
                    val _columnIndexOfTakenTime: Int =
                        getColumnIndexOrThrow(_stmt, "takenTime")
                    val _columnIndexOfSize: Int =
                        getColumnIndexOrThrow(_stmt, "size")
                    val _columnIndexOfType: Int =
                        getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfParentName: Int =
                        getColumnIndexOrThrow(_stmt, "parentName")
                    val _columnIndexOfVideoDuration: Int =
                        getColumnIndexOrThrow(_stmt, "videoDuration")
                    val _columnIndexOfIsFavorite: Int =
                        getColumnIndexOrThrow(_stmt, "isFavorite")
                    val _columnIndexOfDeleteTS: Int =
                        getColumnIndexOrThrow(_stmt, "deleteTS")
                    val _columnIndexOfOriginalPath: Int =
                        getColumnIndexOrThrow(_stmt, "originalPath")
                    val _columnIndexOfFolderId: Int =
                        getColumnIndexOrThrow(_stmt, "folderId")
                    val _columnIndexOfFolderName: Int =
                        getColumnIndexOrThrow(_stmt, "folderName")
                    val _columnIndexOfTypeName: Int =
                        getColumnIndexOrThrow(_stmt, "typeName")
                    val _columnIndexOfLngValue: Int =
                        getColumnIndexOrThrow(_stmt, "lngValue")
                    val _columnIndexOfHasLocation: Int =
                        getColumnIndexOrThrow(_stmt, "hasLocation")
                    val _columnIndexOfHasAddress: Int =
                        getColumnIndexOrThrow(_stmt, "has_address")
                    val _columnIndexOfLatValue: Int =
                        getColumnIndexOrThrow(_stmt, "latValue")
                    val _columnIndexOfAddressCity: Int =
                        getColumnIndexOrThrow(_stmt, "addressCity")
                    val _columnIndexOfAddressCityId: Int =
                        getColumnIndexOrThrow(_stmt, "addressCityId")
                    val _columnIndexOfIsPrivate: Int =
                        getColumnIndexOrThrow(_stmt, "isPrivate")
                    val _columnIndexOfIsGetTakenTime: Int =
                        getColumnIndexOrThrow(_stmt, "isGetTakenTime")
                    val _columnIndexOfExtendValue: Int =
                        getColumnIndexOrThrow(_stmt, "extendValue")
                    // The Medium fields otherValue, otherValue1 and otherValue2 come from columns
                    // named otherValueStr, otherValueStr1 and otherValueStr2. Renaming either side
                    // requires changing these lookups.
                    val _columnIndexOfOtherValue: Int =
                        getColumnIndexOrThrow(_stmt, "otherValueStr")
                    val _columnIndexOfOtherValue1: Int =
                        getColumnIndexOrThrow(_stmt, "otherValueStr1")
                    val _columnIndexOfOtherValue2: Int =
                        getColumnIndexOrThrow(_stmt, "otherValueStr2")
                    val _columnIndexOfOtherValueInt: Int =
                        getColumnIndexOrThrow(_stmt, "otherValueInt")
                    val _columnIndexOfOtherValueInt1: Int =
                        getColumnIndexOrThrow(_stmt, "otherValueInt1")
                    val _columnIndexOfOtherValueInt2: Int =
                        getColumnIndexOrThrow(_stmt, "otherValueInt2")
                    val _columnIndexOfOtherValueLong: Int =
                        getColumnIndexOrThrow(_stmt, "otherValueLong")
                    // Only the first matching row is read. If several private rows share an
                    // originalPath, the rest are ignored, and which one comes first is not fixed
                    // because the query has no ORDER BY.
                    val _result: Medium?
                    if (_stmt.step()) {
                        _result = Medium()
                        // Each nullable column is checked with isNull first, so a SQL NULL becomes
                        // a Kotlin null instead of going through a getter.
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _result!!.id = null
                        } else {
                            _result!!.id = _stmt.getLong(_columnIndexOfId)
                        }
                        if (_stmt.isNull(_columnIndexOfFilename)) {
                            _result!!.filename = null
                        } else {
                            _result!!.filename = _stmt.getText(_columnIndexOfFilename)
                        }
                        if (_stmt.isNull(_columnIndexOfPath)) {
                            _result!!.path = null
                        } else {
                            _result!!.path = _stmt.getText(_columnIndexOfPath)
                        }
                        if (_stmt.isNull(_columnIndexOfParentPath)) {
                            _result!!.parentPath = null
                        } else {
                            _result!!.parentPath = _stmt.getText(_columnIndexOfParentPath)
                        }
                        // lastModified, takenTime, size and the other numeric fields below are
                        // read without an isNull check, so a NULL stored in any of them comes back
                        // as 0.
                        _result!!.lastModified = _stmt.getLong(_columnIndexOfLastModified)
                        if (_stmt.isNull(_columnIndexOfLastModifiedDay)) {
                            _result!!.lastModifiedDay = null
                        } else {
                            _result!!.lastModifiedDay = _stmt.getText(_columnIndexOfLastModifiedDay)
                        }
                        _result!!.takenTime = _stmt.getLong(_columnIndexOfTakenTime)
                        _result!!.size = _stmt.getLong(_columnIndexOfSize)
                        // type is read as a Long and narrowed with toInt, which keeps only the low
                        // 32 bits. For example, a stored 4294967297 would become 1.
                        _result!!.type = _stmt.getLong(_columnIndexOfType).toInt()
                        if (_stmt.isNull(_columnIndexOfParentName)) {
                            _result!!.parentName = null
                        } else {
                            _result!!.parentName = _stmt.getText(_columnIndexOfParentName)
                        }
                        _result!!.videoDuration =
                            _stmt.getLong(_columnIndexOfVideoDuration).toInt()
                        // Booleans are stored as integers. Any nonzero value, such as 2 as well as
                        // 1, maps to true, and only 0 maps to false.
                        val tmp: Int = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                        _result!!.isFavorite = (tmp != 0)
                        _result!!.deleteTS = _stmt.getLong(_columnIndexOfDeleteTS)
                        if (_stmt.isNull(_columnIndexOfOriginalPath)) {
                            _result!!.originalPath = null
                        } else {
                            _result!!.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
                        }
                        _result!!.folderId = _stmt.getLong(_columnIndexOfFolderId)
                        if (_stmt.isNull(_columnIndexOfFolderName)) {
                            _result!!.folderName = null
                        } else {
                            _result!!.folderName = _stmt.getText(_columnIndexOfFolderName)
                        }
                        if (_stmt.isNull(_columnIndexOfTypeName)) {
                            _result!!.typeName = null
                        } else {
                            _result!!.typeName = _stmt.getText(_columnIndexOfTypeName)
                        }
                        // Coordinates are read as Double and narrowed to Float, which keeps about
                        // seven significant digits. A stored longitude of 116.3974123 comes back
                        // close to 116.39741.
                        _result!!.lngValue =
                            _stmt.getDouble(_columnIndexOfLngValue).toFloat()
                        _result!!.hasLocation =
                            _stmt.getLong(_columnIndexOfHasLocation).toInt()
                        _result!!.has_address =
                            _stmt.getLong(_columnIndexOfHasAddress).toInt()
                        _result!!.latValue =
                            _stmt.getDouble(_columnIndexOfLatValue).toFloat()
                        if (_stmt.isNull(_columnIndexOfAddressCity)) {
                            _result!!.addressCity = null
                        } else {
                            _result!!.addressCity = _stmt.getText(_columnIndexOfAddressCity)
                        }
                        _result!!.addressCityId = _stmt.getLong(_columnIndexOfAddressCityId)
                        // isPrivate is mapped the same nonzero-means-true way. Because of the
                        // WHERE isPrivate=1 filter, it is true for every row this branch returns.
                        val tmp_1: Int = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
                        _result!!.isPrivate = (tmp_1 != 0)
                        // isGetTakenTime stays an Int rather than a Boolean, so callers must
                        // compare it as a number.
                        _result!!.isGetTakenTime =
                            _stmt.getLong(_columnIndexOfIsGetTakenTime).toInt()
                        if (_stmt.isNull(_columnIndexOfExtendValue)) {
                            _result!!.extendValue = null
                        } else {
                            _result!!.extendValue = _stmt.getText(_columnIndexOfExtendValue)
                        }
                        if (_stmt.isNull(_columnIndexOfOtherValue)) {
                            _result!!.otherValue = null
                        } else {
                            _result!!.otherValue = _stmt.getText(_columnIndexOfOtherValue)
                        }
                        if (_stmt.isNull(_columnIndexOfOtherValue1)) {
                            _result!!.otherValue1 = null
                        } else {
                            _result!!.otherValue1 = _stmt.getText(_columnIndexOfOtherValue1)
                        }
                        if (_stmt.isNull(_columnIndexOfOtherValue2)) {
                            _result!!.otherValue2 = null
                        } else {
                            _result!!.otherValue2 = _stmt.getText(_columnIndexOfOtherValue2)
                        }
                        // The three otherValueInt fields are narrowed to Int, while otherValueLong
                        // below keeps the full 64-bit value.
                        _result!!.otherValueInt =
                            _stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                        _result!!.otherValueInt1 =
                            _stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                        _result!!.otherValueInt2 =
                            _stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                        _result!!.otherValueLong = _stmt.getLong(_columnIndexOfOtherValueLong)
                    } else {
                        // When no row matches, the result is null rather than an empty Medium, so
                        // callers must check for null.
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // Maps a projected subset of media columns into a MediumBean by position. It matches
            // on path only, with no isPrivate filter, so both private and non-private rows can be
            // returned.
            1 -> {
                // The positional reads below depend on this column order, so adding or moving a
                // column in the SELECT shifts every later index. size appears at both position 6
                // and position 13, and only position 6 is read.
                val _stmt_3: SQLiteStatement =
                    sQLiteConnection.prepare("SELECT parentPath,otherValueLong,folderName,deleteTS,originalPath,videoDuration,size,takenTime,filename,path,type,lastModifiedDay,lastModified,size FROM media where path=? ")
                try {
                    // A null path binds NULL, and path = NULL matches nothing, so this branch then
                    // returns null.
                    if (path == null) {
                        _stmt_3.bindNull(1)
                    } else {
                        _stmt_3.bindText(1, path)
                    }
                    // 按 SELECT 中的列顺序读取
                    val _result_56: MediumBean?
                    if (_stmt_3.step()) {
                        // Result positions are 0-based here, while the bind index above is
                        // 1-based.
                        _result_56 = MediumBean()
                        if (_stmt_3.isNull(0)) {
                            _result_56!!.parentPath = null
                        } else {
                            _result_56!!.parentPath = _stmt_3.getText(0)
                        }
                        // Position 1 is the otherValueLong column, and its value goes into the
                        // bean's videoLastProgress field. Changing what is written to
                        // otherValueLong therefore changes what this field reports.
                        _result_56!!.videoLastProgress =
                            _stmt_3.getLong(1)
                        if (_stmt_3.isNull(2)) {
                            _result_56!!.folderName = null
                        } else {
                            _result_56!!.folderName = _stmt_3.getText(2)
                        }
                        // deleteTS, size, takenTime and lastModified are read with getLong without
                        // an isNull check, so a NULL in any of them becomes 0.
                        _result_56!!.deleteTS = _stmt_3.getLong(3)
                        if (_stmt_3.isNull(4)) {
                            _result_56!!.originalPath = null
                        } else {
                            _result_56!!.originalPath =
                                _stmt_3.getText(4)
                        }
                        // videoDuration is narrowed from Long to Int, as in the queryKind 0
                        // mapping.
                        _result_56!!.videoDuration =
                            _stmt_3.getLong(5).toInt()
                        _result_56!!.size = _stmt_3.getLong(6)
                        _result_56!!.takenTime = _stmt_3.getLong(7)
                        if (_stmt_3.isNull(8)) {
                            _result_56!!.filename = null
                        } else {
                            _result_56!!.filename = _stmt_3.getText(8)
                        }
                        if (_stmt_3.isNull(9)) {
                            _result_56!!.path = null
                        } else {
                            _result_56!!.path = _stmt_3.getText(9)
                        }
                        // type at position 10 is narrowed to Int. lastModifiedDay at position 11
                        // is nullable and gets an isNull check.
                        _result_56!!.type = _stmt_3.getLong(10).toInt()
                        if (_stmt_3.isNull(11)) {
                            _result_56!!.lastModifiedDay = null
                        } else {
                            _result_56!!.lastModifiedDay =
                                _stmt_3.getText(11)
                        }
                        // Position 12 is lastModified. Fields not in the SELECT, such as id or
                        // isPrivate, keep whatever value MediumBean's constructor gives them.
                        _result_56!!.lastModified = _stmt_3.getLong(12)
                    } else {
                        // No row with that exact path gives null rather than an empty bean.
                        _result_56 = null
                    }
                    return _result_56
                } finally {
                    _stmt_3.close()
                }
            }
            // Counts media rows with isPrivate=0 in one folder. Private rows in the same folder
            // are excluded, and so is any row whose isPrivate holds a value other than 0.
            2 -> {
                val _stmt_2: SQLiteStatement =
                    sQLiteConnection.prepare("SELECT count(*) as num FROM media where isPrivate=0 and parentPath=?")
                try {
                    // A null path binds NULL, and parentPath = NULL is never true, so the count
                    // comes back as 0.
                    if (path == null) {
                        _stmt_2.bindNull(1)
                    } else {
                        _stmt_2.bindText(1, path)
                    }
                    val _result_2: Int
                    // count(*) without GROUP BY always yields exactly one row, even when nothing
                    // matches. step therefore returns true, and the 0 in the else branch is only a
                    // fallback.
                    if (_stmt_2.step()) {
                        val _tmp_2: Long = _stmt_2.getLong(0)
                        // The Long count is narrowed to Int and returned boxed as Any?. For
                        // example, a folder with 42 non-private rows returns 42.
                        _result_2 = _tmp_2.toInt()
                    } else {
                        _result_2 = 0
                    }
                    return _result_2
                } finally {
                    _stmt_2.close()
                }
            }
            else -> {
                // Here the path parameter is treated as a folder name and matched against
                // private_folders.name.
                val _stmt_1: SQLiteStatement =
                    sQLiteConnection.prepare("select * FROM private_folders where name=?")
                try {
                    // A null name binds NULL, and name = NULL matches no row, so this branch
                    // returns null.
                    if (path == null) {
                        _stmt_1.bindNull(1)
                    } else {
                        _stmt_1.bindText(1, path)
                    }
                    // Columns are resolved by name because of SELECT *. A missing column throws
                    // before any row is read.
                    val _columnIndexOfId_105: Int =
                        getColumnIndexOrThrow(_stmt_1, "id")
                    val _columnIndexOfPath_106: Int =
                        getColumnIndexOrThrow(_stmt_1, "path")
                    val _columnIndexOfName_107: Int =
                        getColumnIndexOrThrow(_stmt_1, "name")
                    val _columnIndexOfMediaCount: Int =
                        getColumnIndexOrThrow(_stmt_1, "mediaCount")
                    val _columnIndexOfLastModified_109: Int =
                        getColumnIndexOrThrow(_stmt_1, "lastModified")
                    val _columnIndexOfIsDefault: Int =
                        getColumnIndexOrThrow(_stmt_1, "isDefault")
                    val _columnIndexOfIsToDelete: Int =
                        getColumnIndexOrThrow(_stmt_1, "isToDelete")
                    val _columnIndexOfIsTop: Int =
                        getColumnIndexOrThrow(_stmt_1, "isTop")
                    val _columnIndexOfOtherValue_113: Int =
                        getColumnIndexOrThrow(_stmt_1, "otherValueStr")
                    val _columnIndexOfOtherValue1_114: Int =
                        getColumnIndexOrThrow(_stmt_1, "otherValueStr1")
                    val _columnIndexOfOtherValue2_115: Int =
                        getColumnIndexOrThrow(_stmt_1, "otherValueStr2")
                    val _columnIndexOfOtherValueInt_116: Int =
                        getColumnIndexOrThrow(_stmt_1, "otherValueInt")
                    val _columnIndexOfOtherValueInt1_117: Int =
                        getColumnIndexOrThrow(_stmt_1, "otherValueInt1")
                    val _columnIndexOfOtherValueInt2_118: Int =
                        getColumnIndexOrThrow(_stmt_1, "otherValueInt2")
                    val _columnIndexOfOtherValueLong_119: Int =
                        getColumnIndexOrThrow(_stmt_1, "otherValueLong")
                    val _result_120: PrivateFolder?
                    if (_stmt_1.step()) {
                        // Only the first row with that name is mapped, and any later rows with the
                        // same name are ignored.
                        _result_120 = PrivateFolder()
                        if (_stmt_1.isNull(_columnIndexOfId_105)) {
                            _result_120!!.id = null
                        } else {
                            _result_120!!.id = _stmt_1.getLong(_columnIndexOfId_105)
                        }
                        if (_stmt_1.isNull(_columnIndexOfPath_106)) {
                            _result_120!!.path = null
                        } else {
                            _result_120!!.path = _stmt_1.getText(_columnIndexOfPath_106)
                        }
                        if (_stmt_1.isNull(_columnIndexOfName_107)) {
                            _result_120!!.name = null
                        } else {
                            _result_120!!.name = _stmt_1.getText(_columnIndexOfName_107)
                        }
                        // mediaCount, isDefault, isToDelete and isTop are kept as Int, not
                        // Boolean, and are read without null checks, so a NULL becomes 0.
                        _result_120!!.mediaCount =
                            _stmt_1.getLong(_columnIndexOfMediaCount).toInt()
                        _result_120!!.lastModified = _stmt_1.getLong(_columnIndexOfLastModified_109)
                        _result_120!!.isDefault = _stmt_1.getLong(_columnIndexOfIsDefault).toInt()
                        _result_120!!.isToDelete =
                            _stmt_1.getLong(_columnIndexOfIsToDelete).toInt()
                        _result_120!!.isTop = _stmt_1.getLong(_columnIndexOfIsTop).toInt()
                        if (_stmt_1.isNull(_columnIndexOfOtherValue_113)) {
                            _result_120!!.otherValue = null
                        } else {
                            _result_120!!.otherValue = _stmt_1.getText(_columnIndexOfOtherValue_113)
                        }
                        if (_stmt_1.isNull(_columnIndexOfOtherValue1_114)) {
                            _result_120!!.otherValue1 = null
                        } else {
                            _result_120!!.otherValue1 = _stmt_1.getText(_columnIndexOfOtherValue1_114)
                        }
                        if (_stmt_1.isNull(_columnIndexOfOtherValue2_115)) {
                            _result_120!!.otherValue2 = null
                        } else {
                            _result_120!!.otherValue2 = _stmt_1.getText(_columnIndexOfOtherValue2_115)
                        }
                        // otherValueInt, otherValueInt1 and otherValueInt2 are narrowed to Int.
                        // otherValueLong below keeps the full Long.
                        _result_120!!.otherValueInt =
                            _stmt_1.getLong(_columnIndexOfOtherValueInt_116).toInt()
                        _result_120!!.otherValueInt1 =
                            _stmt_1.getLong(_columnIndexOfOtherValueInt1_117).toInt()
                        _result_120!!.otherValueInt2 =
                            _stmt_1.getLong(_columnIndexOfOtherValueInt2_118).toInt()
                        _result_120!!.otherValueLong =
                            _stmt_1.getLong(_columnIndexOfOtherValueLong_119)
                    } else {
                        // When no folder has that name, null is returned.
                        _result_120 = null
                    }
                    return _result_120
                } finally {
                    // Closing in finally releases the statement even when getColumnIndexOrThrow
                    // throws for a missing column.
                    _stmt_1.close()
                }
            }
        }
    }
}
