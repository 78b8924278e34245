/*
 * Runs a caller-supplied SQL string with text arguments and reads the result in one of four ways,
 * chosen by selector. Selector 0 steps the statement once and returns Unit. Selector 1 builds
 * FileItem objects from the first four result columns by position. Selector 2 builds Medium
 * objects, and every other value builds SimilarDto objects; both of these look columns up by name.
 * Each branch prepares the statement, binds the arguments the same way, steps or reads it, and
 * closes it in a finally block, so the statement is released even when binding, lookup or reading
 * throws. The declared return type is Any?, so the actual type (Unit, List<FileItem>, List<Medium>
 * or List<SimilarDto>) depends only on selector.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.media.stats.FileItem
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.SimilarDto

/**
 * Runs the given [sql] with [args] bound in order; [selector] picks how the rows are read.
 */
class MediaListQuery(
    val selector: Int,
    val args: List<String?>?,
    val sql: String,
) : (SQLiteConnection) -> Any? {
    /**
     * Any selector other than 0, 1 or 2, negatives included, falls to the SimilarDto reader. An
     * unexpected selector therefore yields a list rather than an error, provided the looked-up
     * columns exist.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (selector) {
        0 -> {
            // prepare runs before the try, so an SQL compile failure throws with nothing to close.
            // From here on this branch owns the statement and releases it in finally.
            val statement = connection.prepare(sql)
            try {
                // Placeholder indices are 1-based, so the first element of args goes to ?1, the
                // second to ?2, and so on.
                var _argIndex = 1
                // A null list binds NULL to ?1 only. An empty list binds nothing, which leaves
                // every placeholder unbound, and SQLite treats unbound parameters as NULL.
                if (args == null) {
                    statement.bindNull(_argIndex)
                } else {
                    // Each element is bound as text, or as NULL when the element is null; numbers
                    // must arrive as strings. For example, listOf("5", null) binds '5' to ?1 and
                    // NULL to ?2.
                    for (_item in args) {
                        if (_item == null) {
                            statement.bindNull(_argIndex)
                        } else {
                            statement.bindText(_argIndex, _item)
                        }
                        _argIndex++
                    }
                }
                // step is called once and its boolean result is ignored, so this branch suits a
                // single write statement. A SELECT passed here would run only to its first row,
                // which is discarded.
                statement.step()
            } finally {
                statement.close()
            }
            // Unit is placed after the try/finally, so it becomes the branch value only when
            // stepping succeeded; any exception propagates instead.
            Unit
        }

        // The SQL must return path, type, folderName and typeName at positions 0 to 3, in that
        // order, because these columns are read by index and not by name.
        1 -> {
            val statement = connection.prepare(sql)
            try {
                // Arguments are bound exactly as in selector 0: null list gives NULL at ?1,
                // otherwise each element is bound in order as text or NULL.
                var _argIndex = 1
                if (args == null) {
                    statement.bindNull(_argIndex)
                } else {
                    for (_item in args) {
                        if (_item == null) {
                            statement.bindNull(_argIndex)
                        } else {
                            statement.bindText(_argIndex, _item)
                        }
                        _argIndex++
                    }
                }
                val _result = mutableListOf<FileItem>()
                // Rows are collected in the order step returns them, so any ORDER BY in the SQL
                // carries through to the list.
                while (statement.step()) {
                    val item: FileItem
                    // Text columns are tested with isNull first, so an SQL NULL becomes a Kotlin
                    // null instead of being read as text.
                    val _tmpPath: String?
                    if (statement.isNull(0)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = statement.getText(0)
                    }
                    val _tmpType: Int
                    // type is read without a NULL check, and toInt keeps only the low 32 bits of
                    // the 64-bit value; for example, 4294967297 becomes 1.
                    _tmpType = statement.getLong(1).toInt()
                    val _tmpFolderName: String?
                    if (statement.isNull(2)) {
                        _tmpFolderName = null
                    } else {
                        _tmpFolderName = statement.getText(2)
                    }
                    val _tmpTypeName: String?
                    if (statement.isNull(3)) {
                        _tmpTypeName = null
                    } else {
                        _tmpTypeName = statement.getText(3)
                    }
                    // FileItem is created with its no-argument constructor and then filled by
                    // property assignment.
                    item = FileItem()
                    item.path = _tmpPath
                    item.type = _tmpType
                    item.folderName = _tmpFolderName
                    item.typeName = _tmpTypeName
                    // filename is the text after the last slash, or the whole path when there is
                    // no slash. For example, "/a/b/c.jpg" gives "c.jpg", and "c.jpg" also gives
                    // "c.jpg".
                    item.filename = _tmpPath?.substringAfterLast('/')
                    // parentPath is the text before the last slash, or empty when there is no
                    // slash. For example, "/a/b/c.jpg" gives "/a/b", "/c.jpg" gives "", and
                    // "c.jpg" also gives "". A null path leaves both derived fields null.
                    item.parentPath = _tmpPath?.substringBeforeLast('/', "")
                    _result.add(item)
                }
                // A query that matches no rows yields an empty list, never null.
                _result
            } finally {
                statement.close()
            }
        }

        // Selector 2 reads Medium rows by column name. The SQL may return the columns in any order
        // and include extra ones, but it must include every name looked up below.
        2 -> {
            val statement = connection.prepare(sql)
            try {
                // Binding follows the same rules as selector 0.
                var _argIndex = 1
                if (args == null) {
                    statement.bindNull(_argIndex)
                } else {
                    for (_item in args) {
                        if (_item == null) {
                            statement.bindNull(_argIndex)
                        } else {
                            statement.bindText(_argIndex, _item)
                        }
                        _argIndex++
                    }
                }
                // Each index is resolved once before the loop and reused for every row.
                // getColumnIndexOrThrow throws when a name is missing from the result, so a
                // mismatched SELECT fails before any row is read. Some column names differ from
                // the property they fill; for example, otherValueStr1 feeds otherValue1.
                val columnIds = getColumnIndexOrThrow(statement, "id")
                val columnFilenames = getColumnIndexOrThrow(statement, "filename")
                val columnPaths = getColumnIndexOrThrow(statement, "path")
                val columnParentPaths = getColumnIndexOrThrow(statement, "parentPath")
                val columnLastModifieds = getColumnIndexOrThrow(statement, "lastModified")
                val columnLastModifiedDays = getColumnIndexOrThrow(statement, "lastModifiedDay")
                val columnTakenTimes = getColumnIndexOrThrow(statement, "takenTime")
                val columnSizes = getColumnIndexOrThrow(statement, "size")
                val columnTypes = getColumnIndexOrThrow(statement, "type")
                val columnParentNames = getColumnIndexOrThrow(statement, "parentName")
                val columnVideoDurations = getColumnIndexOrThrow(statement, "videoDuration")
                val columnIsFavorites = getColumnIndexOrThrow(statement, "isFavorite")
                val columnDeleteTSs = getColumnIndexOrThrow(statement, "deleteTS")
                val columnOriginalPaths = getColumnIndexOrThrow(statement, "originalPath")
                val columnFolderIds = getColumnIndexOrThrow(statement, "folderId")
                val columnFolderNames = getColumnIndexOrThrow(statement, "folderName")
                val columnTypeNames = getColumnIndexOrThrow(statement, "typeName")
                val columnLngValues = getColumnIndexOrThrow(statement, "lngValue")
                val columnHasLocations = getColumnIndexOrThrow(statement, "hasLocation")
                val columnHasAddresss = getColumnIndexOrThrow(statement, "has_address")
                val columnLatValues = getColumnIndexOrThrow(statement, "latValue")
                val columnAddressCitys = getColumnIndexOrThrow(statement, "addressCity")
                val columnAddressCityIds = getColumnIndexOrThrow(statement, "addressCityId")
                val columnIsPrivates = getColumnIndexOrThrow(statement, "isPrivate")
                val columnIsGetTakenTimes = getColumnIndexOrThrow(statement, "isGetTakenTime")
                val columnExtendValues = getColumnIndexOrThrow(statement, "extendValue")
                val columnOtherValueStrings = getColumnIndexOrThrow(statement, "otherValueStr")
                val columnOtherValueStrings1 = getColumnIndexOrThrow(statement, "otherValueStr1")
                val columnOtherValueStrings2 = getColumnIndexOrThrow(statement, "otherValueStr2")
                val columnOtherValueints = getColumnIndexOrThrow(statement, "otherValueInt")
                val columnOtherValueints1 = getColumnIndexOrThrow(statement, "otherValueInt1")
                val columnOtherValueints2 = getColumnIndexOrThrow(statement, "otherValueInt2")
                val columnOtherValueLongs = getColumnIndexOrThrow(statement, "otherValueLong")
                // The list is filled row by row while step returns true; an empty result gives an
                // empty list.
                val _result = mutableListOf<Medium>()
                while (statement.step()) {
                    val item: Medium
                    // id is the only numeric column here read with a NULL check, so a row without
                    // an id keeps id null. Every other numeric field is read directly.
                    val _tmpId: Long?
                    if (statement.isNull(columnIds)) {
                        _tmpId = null
                    } else {
                        _tmpId = statement.getLong(columnIds)
                    }
                    val _tmpFilename: String?
                    if (statement.isNull(columnFilenames)) {
                        _tmpFilename = null
                    } else {
                        _tmpFilename = statement.getText(columnFilenames)
                    }
                    val _tmpPath: String?
                    if (statement.isNull(columnPaths)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = statement.getText(columnPaths)
                    }
                    val _tmpParentPath: String?
                    if (statement.isNull(columnParentPaths)) {
                        _tmpParentPath = null
                    } else {
                        _tmpParentPath = statement.getText(columnParentPaths)
                    }
                    // lastModified, takenTime, size, deleteTS, folderId, addressCityId and
                    // otherValueLong keep the full 64-bit value.
                    val _tmpLastModified: Long
                    _tmpLastModified = statement.getLong(columnLastModifieds)
                    val _tmpLastModifiedDay: String?
                    if (statement.isNull(columnLastModifiedDays)) {
                        _tmpLastModifiedDay = null
                    } else {
                        _tmpLastModifiedDay = statement.getText(columnLastModifiedDays)
                    }
                    val _tmpTakenTime: Long
                    _tmpTakenTime = statement.getLong(columnTakenTimes)
                    val _tmpSize: Long
                    _tmpSize = statement.getLong(columnSizes)
                    val _tmpType: Int
                    // Columns mapped to Int properties, such as type and videoDuration, are
                    // narrowed with toInt and keep only the low 32 bits.
                    _tmpType = statement.getLong(columnTypes).toInt()
                    val _tmpParentName: String?
                    if (statement.isNull(columnParentNames)) {
                        _tmpParentName = null
                    } else {
                        _tmpParentName = statement.getText(columnParentNames)
                    }
                    val _tmpVideoDuration: Int
                    _tmpVideoDuration = statement.getLong(columnVideoDurations).toInt()
                    val _tmpIsFavorite: Boolean
                    // isFavorite is stored as an integer and becomes true for any nonzero value.
                    // For example, 1 and 2 both give true, and 0 gives false.
                    val _tmp: Int
                    _tmp = statement.getLong(columnIsFavorites).toInt()
                    _tmpIsFavorite = _tmp != 0
                    val _tmpDeleteTS: Long
                    _tmpDeleteTS = statement.getLong(columnDeleteTSs)
                    val _tmpOriginalPath: String?
                    if (statement.isNull(columnOriginalPaths)) {
                        _tmpOriginalPath = null
                    } else {
                        _tmpOriginalPath = statement.getText(columnOriginalPaths)
                    }
                    val _tmpFolderId: Long
                    _tmpFolderId = statement.getLong(columnFolderIds)
                    val _tmpFolderName: String?
                    if (statement.isNull(columnFolderNames)) {
                        _tmpFolderName = null
                    } else {
                        _tmpFolderName = statement.getText(columnFolderNames)
                    }
                    val _tmpTypeName: String?
                    if (statement.isNull(columnTypeNames)) {
                        _tmpTypeName = null
                    } else {
                        _tmpTypeName = statement.getText(columnTypeNames)
                    }
                    val _tmpLngValue: Float
                    // Coordinates come back as Double and are narrowed to Float. Near 121 the gap
                    // between adjacent Float values is about 0.0000076, so finer digits are lost.
                    _tmpLngValue = statement.getDouble(columnLngValues).toFloat()
                    val _tmpHasLocation: Int
                    _tmpHasLocation = statement.getLong(columnHasLocations).toInt()
                    val _tmpHas_address: Int
                    _tmpHas_address = statement.getLong(columnHasAddresss).toInt()
                    val _tmpLatValue: Float
                    _tmpLatValue = statement.getDouble(columnLatValues).toFloat()
                    val _tmpAddressCity: String?
                    if (statement.isNull(columnAddressCitys)) {
                        _tmpAddressCity = null
                    } else {
                        _tmpAddressCity = statement.getText(columnAddressCitys)
                    }
                    val _tmpAddressCityId: Long
                    _tmpAddressCityId = statement.getLong(columnAddressCityIds)
                    // isPrivate follows the same rule as isFavorite: any nonzero stored value
                    // gives true.
                    val _tmpIsPrivate: Boolean
                    val _tmp_1: Int
                    _tmp_1 = statement.getLong(columnIsPrivates).toInt()
                    _tmpIsPrivate = _tmp_1 != 0
                    val _tmpIsGetTakenTime: Int
                    // isGetTakenTime, hasLocation and has_address stay plain Ints rather than
                    // Booleans, so their raw stored values are kept.
                    _tmpIsGetTakenTime = statement.getLong(columnIsGetTakenTimes).toInt()
                    val _tmpExtendValue: String?
                    if (statement.isNull(columnExtendValues)) {
                        _tmpExtendValue = null
                    } else {
                        _tmpExtendValue = statement.getText(columnExtendValues)
                    }
                    val _tmpOtherValue: String?
                    if (statement.isNull(columnOtherValueStrings)) {
                        _tmpOtherValue = null
                    } else {
                        _tmpOtherValue = statement.getText(columnOtherValueStrings)
                    }
                    val _tmpOtherValue1: String?
                    if (statement.isNull(columnOtherValueStrings1)) {
                        _tmpOtherValue1 = null
                    } else {
                        _tmpOtherValue1 = statement.getText(columnOtherValueStrings1)
                    }
                    val _tmpOtherValue2: String?
                    if (statement.isNull(columnOtherValueStrings2)) {
                        _tmpOtherValue2 = null
                    } else {
                        _tmpOtherValue2 = statement.getText(columnOtherValueStrings2)
                    }
                    val _tmpOtherValueInt: Int
                    _tmpOtherValueInt = statement.getLong(columnOtherValueints).toInt()
                    val _tmpOtherValueInt1: Int
                    _tmpOtherValueInt1 = statement.getLong(columnOtherValueints1).toInt()
                    val _tmpOtherValueInt2: Int
                    _tmpOtherValueInt2 = statement.getLong(columnOtherValueints2).toInt()
                    val _tmpOtherValueLong: Long
                    _tmpOtherValueLong = statement.getLong(columnOtherValueLongs)
                    // Medium is created empty, and every column value read for this row is then
                    // copied onto it.
                    item = Medium()
                    item.id = _tmpId
                    item.filename = _tmpFilename
                    item.path = _tmpPath
                    item.parentPath = _tmpParentPath
                    item.lastModified = _tmpLastModified
                    item.lastModifiedDay = _tmpLastModifiedDay
                    item.takenTime = _tmpTakenTime
                    item.size = _tmpSize
                    item.type = _tmpType
                    item.parentName = _tmpParentName
                    item.videoDuration = _tmpVideoDuration
                    item.isFavorite = _tmpIsFavorite
                    item.deleteTS = _tmpDeleteTS
                    item.originalPath = _tmpOriginalPath
                    item.folderId = _tmpFolderId
                    item.folderName = _tmpFolderName
                    item.typeName = _tmpTypeName
                    item.lngValue = _tmpLngValue
                    item.hasLocation = _tmpHasLocation
                    item.has_address = _tmpHas_address
                    item.latValue = _tmpLatValue
                    item.addressCity = _tmpAddressCity
                    item.addressCityId = _tmpAddressCityId
                    item.isPrivate = _tmpIsPrivate
                    item.isGetTakenTime = _tmpIsGetTakenTime
                    item.extendValue = _tmpExtendValue
                    item.otherValue = _tmpOtherValue
                    item.otherValue1 = _tmpOtherValue1
                    item.otherValue2 = _tmpOtherValue2
                    item.otherValueInt = _tmpOtherValueInt
                    item.otherValueInt1 = _tmpOtherValueInt1
                    item.otherValueInt2 = _tmpOtherValueInt2
                    item.otherValueLong = _tmpOtherValueLong
                    _result.add(item)
                }
                // Only the rows stepped through before the loop ends are returned; no partial row
                // is added.
                _result
            } finally {
                statement.close()
            }
        }

        else -> {
            // Every other selector reads SimilarDto rows by name, with binding and closing
            // following the same rules as selector 0.
            val statement = connection.prepare(sql)
            try {
                var _argIndex = 1
                if (args == null) {
                    statement.bindNull(_argIndex)
                } else {
                    for (_item in args) {
                        if (_item == null) {
                            statement.bindNull(_argIndex)
                        } else {
                            statement.bindText(_argIndex, _item)
                        }
                        _argIndex++
                    }
                }
                // The SQL must return these eleven names; as with Medium, a missing one throws
                // before the first row is read.
                val columnIds = getColumnIndexOrThrow(statement, "id")
                val columnPaths = getColumnIndexOrThrow(statement, "path")
                val columnKeyPaths = getColumnIndexOrThrow(statement, "keyPath")
                val columnSizes = getColumnIndexOrThrow(statement, "size")
                val columnOtherValueStrings = getColumnIndexOrThrow(statement, "otherValueStr")
                val columnOtherValueStrings1 = getColumnIndexOrThrow(statement, "otherValueStr1")
                val columnOtherValueStrings2 = getColumnIndexOrThrow(statement, "otherValueStr2")
                val columnOtherValueints = getColumnIndexOrThrow(statement, "otherValueInt")
                val columnOtherValueints1 = getColumnIndexOrThrow(statement, "otherValueInt1")
                val columnOtherValueints2 = getColumnIndexOrThrow(statement, "otherValueInt2")
                val columnOtherValueLongs = getColumnIndexOrThrow(statement, "otherValueLong")
                // Rows keep the order the SQL returns them in.
                val _result = mutableListOf<SimilarDto>()
                while (statement.step()) {
                    val item: SimilarDto
                    // Unlike Medium, id here is a non-null Long read with no NULL check.
                    val _tmpId: Long
                    _tmpId = statement.getLong(columnIds)
                    val _tmpPath: String?
                    if (statement.isNull(columnPaths)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = statement.getText(columnPaths)
                    }
                    val _tmpKeyPath: String?
                    if (statement.isNull(columnKeyPaths)) {
                        _tmpKeyPath = null
                    } else {
                        _tmpKeyPath = statement.getText(columnKeyPaths)
                    }
                    val _tmpSize: Long
                    // size keeps the full 64-bit value, while the three otherValueInt columns
                    // below are narrowed with toInt.
                    _tmpSize = statement.getLong(columnSizes)
                    val _tmpOtherValue: String?
                    if (statement.isNull(columnOtherValueStrings)) {
                        _tmpOtherValue = null
                    } else {
                        _tmpOtherValue = statement.getText(columnOtherValueStrings)
                    }
                    val _tmpOtherValue1: String?
                    if (statement.isNull(columnOtherValueStrings1)) {
                        _tmpOtherValue1 = null
                    } else {
                        _tmpOtherValue1 = statement.getText(columnOtherValueStrings1)
                    }
                    val _tmpOtherValue2: String?
                    if (statement.isNull(columnOtherValueStrings2)) {
                        _tmpOtherValue2 = null
                    } else {
                        _tmpOtherValue2 = statement.getText(columnOtherValueStrings2)
                    }
                    val _tmpOtherValueInt: Int
                    _tmpOtherValueInt = statement.getLong(columnOtherValueints).toInt()
                    val _tmpOtherValueInt1: Int
                    _tmpOtherValueInt1 = statement.getLong(columnOtherValueints1).toInt()
                    val _tmpOtherValueInt2: Int
                    _tmpOtherValueInt2 = statement.getLong(columnOtherValueints2).toInt()
                    val _tmpOtherValueLong: Long
                    _tmpOtherValueLong = statement.getLong(columnOtherValueLongs)
                    // SimilarDto is created empty and filled by property assignment from the
                    // values read for this row.
                    item = SimilarDto()
                    item.id = _tmpId
                    item.path = _tmpPath
                    item.keyPath = _tmpKeyPath
                    item.size = _tmpSize
                    item.otherValue = _tmpOtherValue
                    item.otherValue1 = _tmpOtherValue1
                    item.otherValue2 = _tmpOtherValue2
                    item.otherValueInt = _tmpOtherValueInt
                    item.otherValueInt1 = _tmpOtherValueInt1
                    item.otherValueInt2 = _tmpOtherValueInt2
                    item.otherValueLong = _tmpOtherValueLong
                    _result.add(item)
                }
                // An empty result set yields an empty list.
                _result
            } finally {
                statement.close()
            }
        }
    }
}
