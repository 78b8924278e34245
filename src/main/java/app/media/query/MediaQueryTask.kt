/*
 * Runs one SQL statement on a Connection supplied by the caller and turns any rows it produces
 * into newly built entity objects or plain strings. Each branch of invoke prepares the statement
 * from sql and binds args by position. Branches that read rows then look up their column indices
 * once, step through the rows copying columns into new objects, and close the statement in a
 * finally block. Kind 4 hands its work to queryMedia, which maps the same Medium columns that kind
 * 3 maps inline. The task keeps only its constructor values, and each call prepares and closes its
 * own statement, so nothing carries over between invocations.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import com.selvovan.room.bean.Favorite
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.SimilarDto
import db.sqlite.Connection

/**
 * Runs one SQL statement on a given Connection and maps its rows according to kind. Kind 0 returns
 * ArrayList<Favorite>, 1 and 2 return Unit, 3 and 4 return ArrayList<Medium>, 5
 * returns ArrayList<SimilarDto>, and any other value returns ArrayList<String?>. The caller has to
 * cast the Any? result to match the kind it passed.
 */
class MediaQueryTask(
    val kind: Int,
    val args: List<String?>?,
    val sql: String,
) : (Connection) -> Any? {
    /**
     * Builds the Medium list for kind 4. Its binding, column lookups and per-row mapping match the
     * inline kind 3 branch column for column, so changing one without the other makes the two
     * kinds return different objects.
     */
    private fun queryMedia(connection: Connection): ArrayList<Medium> {
        // The statement is prepared outside the try, so if prepare itself throws, no statement
        // exists and finally has nothing to close.
        val stmt = connection.prepare(sql)
        try {
            // --- Bind args ---
            if (args == null) {
                // A null args list binds SQL NULL to parameter 1 only, which differs from an empty
                // list: an empty list runs the loop zero times and binds nothing at all.
                stmt.bindNull(1)
            } else {
                // Parameter indices start at 1, as SQLite numbers them. For args ["a", null, "c"]
                // this binds text "a" to 1, NULL to 2 and text "c" to 3.
                var _argIndex = 1
                for (_item in args) {
                    // A null entry is bound as NULL at its own position rather than skipped.
                    if (_item == null) {
                        stmt.bindNull(_argIndex)
                    } else {
                        // Every non-null argument is bound as text, including values that look
                        // numeric, so the statement receives strings such as "42" rather than
                        // integers.
                        stmt.bindText(_argIndex, _item)
                    }
                    // The index also advances after null entries, so each list position stays tied
                    // to the placeholder with the same number.
                    _argIndex++
                }
            }
            // --- Column indices ---
            val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
            // These name lookups, like the one for id just above, all run before the first step. A
            // query that leaves out any of these columns throws before a single row is read, and
            // finally still closes the statement.
            val _columnIndexOfFilename = getColumnIndexOrThrow(stmt, "filename")
            val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
            val _columnIndexOfParentPath = getColumnIndexOrThrow(stmt, "parentPath")
            val _columnIndexOfLastModified = getColumnIndexOrThrow(stmt, "lastModified")
            val _columnIndexOfLastModifiedDay = getColumnIndexOrThrow(stmt,
                    "lastModifiedDay")
            val _columnIndexOfTakenTime = getColumnIndexOrThrow(stmt, "takenTime")
            val _columnIndexOfSize = getColumnIndexOrThrow(stmt, "size")
            val _columnIndexOfType = getColumnIndexOrThrow(stmt, "type")
            val _columnIndexOfParentName = getColumnIndexOrThrow(stmt, "parentName")
            val _columnIndexOfVideoDuration = getColumnIndexOrThrow(stmt, "videoDuration")
            val _columnIndexOfIsFavorite = getColumnIndexOrThrow(stmt, "isFavorite")
            val _columnIndexOfDeleteTS = getColumnIndexOrThrow(stmt, "deleteTS")
            val _columnIndexOfOriginalPath = getColumnIndexOrThrow(stmt, "originalPath")
            val _columnIndexOfFolderId = getColumnIndexOrThrow(stmt, "folderId")
            val _columnIndexOfFolderName = getColumnIndexOrThrow(stmt, "folderName")
            val _columnIndexOfTypeName = getColumnIndexOrThrow(stmt, "typeName")
            val _columnIndexOfLngValue = getColumnIndexOrThrow(stmt, "lngValue")
            val _columnIndexOfHasLocation = getColumnIndexOrThrow(stmt, "hasLocation")
            // This column is named has_address while the others use camel case, and the lookup
            // matches by name, so the query must expose a column under exactly this name.
            val _columnIndexOfHasAddress = getColumnIndexOrThrow(stmt, "has_address")
            val _columnIndexOfLatValue = getColumnIndexOrThrow(stmt, "latValue")
            val _columnIndexOfAddressCity = getColumnIndexOrThrow(stmt, "addressCity")
            val _columnIndexOfAddressCityId = getColumnIndexOrThrow(stmt, "addressCityId")
            val _columnIndexOfIsPrivate = getColumnIndexOrThrow(stmt, "isPrivate")
            val _columnIndexOfIsGetTakenTime = getColumnIndexOrThrow(stmt,
                    "isGetTakenTime")
            val _columnIndexOfExtendValue = getColumnIndexOrThrow(stmt, "extendValue")
            // The columns otherValueStr, otherValueStr1 and otherValueStr2 feed the fields
            // otherValue, otherValue1 and otherValue2, so the column names carry a Str suffix that
            // the field names lack.
            val _columnIndexOfOtherValueStr = getColumnIndexOrThrow(stmt, "otherValueStr")
            val _columnIndexOfOtherValueStr1 = getColumnIndexOrThrow(stmt, "otherValueStr1")
            val _columnIndexOfOtherValueStr2 = getColumnIndexOrThrow(stmt, "otherValueStr2")
            val _columnIndexOfOtherValueInt = getColumnIndexOrThrow(stmt, "otherValueInt")
            val _columnIndexOfOtherValueInt1 = getColumnIndexOrThrow(stmt, "otherValueInt1")
            val _columnIndexOfOtherValueInt2 = getColumnIndexOrThrow(stmt, "otherValueInt2")
            val _columnIndexOfOtherValueLong = getColumnIndexOrThrow(stmt, "otherValueLong")
            // If the result set has no rows, this list is returned empty rather than null.
            val _result = ArrayList<Medium>()
            // step returns true while a row is available and false once the results run out, so
            // each pass of the loop maps exactly one row into one new Medium.
            while (stmt.step()) {
                val _item = Medium()
                // Nullable columns are checked with isNull first, so SQL NULL becomes Kotlin null
                // instead of being read as a value.
                _item.id = if (stmt.isNull(_columnIndexOfId)) null else stmt.getLong(_columnIndexOfId)
                _item.filename = if (stmt.isNull(_columnIndexOfFilename)) null else stmt.getText(_columnIndexOfFilename)
                _item.path = if (stmt.isNull(_columnIndexOfPath)) null else stmt.getText(_columnIndexOfPath)
                _item.parentPath = if (stmt.isNull(_columnIndexOfParentPath)) null else stmt.getText(_columnIndexOfParentPath)
                // lastModified, takenTime, size and the other numeric fields are read with no
                // isNull check, unlike the text columns around them.
                _item.lastModified = stmt.getLong(_columnIndexOfLastModified)
                _item.lastModifiedDay = if (stmt.isNull(_columnIndexOfLastModifiedDay)) null else stmt.getText(_columnIndexOfLastModifiedDay)
                _item.takenTime = stmt.getLong(_columnIndexOfTakenTime)
                _item.size = stmt.getLong(_columnIndexOfSize)
                // toInt keeps only the low 32 bits of the Long. A stored value of 4294967297
                // arrives as 1, while values within the Int range pass through unchanged.
                _item.type = stmt.getLong(_columnIndexOfType).toInt()
                _item.parentName = if (stmt.isNull(_columnIndexOfParentName)) null else stmt.getText(_columnIndexOfParentName)
                _item.videoDuration = stmt.getLong(_columnIndexOfVideoDuration).toInt()
                // Any non-zero value after toInt counts as true, so 1 and 2 both give true.
                // Because the value is truncated first, a stored 4294967296 becomes 0 and reads as
                // false.
                _item.isFavorite = stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0
                _item.deleteTS = stmt.getLong(_columnIndexOfDeleteTS)
                _item.originalPath = if (stmt.isNull(_columnIndexOfOriginalPath)) null else stmt.getText(_columnIndexOfOriginalPath)
                _item.folderId = stmt.getLong(_columnIndexOfFolderId)
                _item.folderName = if (stmt.isNull(_columnIndexOfFolderName)) null else stmt.getText(_columnIndexOfFolderName)
                _item.typeName = if (stmt.isNull(_columnIndexOfTypeName)) null else stmt.getText(_columnIndexOfTypeName)
                // Coordinates are read as Double and narrowed to Float, which keeps about seven
                // significant digits, so 116.3974812 is stored as roughly 116.39748.
                _item.lngValue = stmt.getDouble(_columnIndexOfLngValue).toFloat()
                // hasLocation and has_address stay Int values rather than becoming Boolean, so a
                // stored 2 keeps the number 2.
                _item.hasLocation = stmt.getLong(_columnIndexOfHasLocation).toInt()
                _item.has_address = stmt.getLong(_columnIndexOfHasAddress).toInt()
                _item.latValue = stmt.getDouble(_columnIndexOfLatValue).toFloat()
                _item.addressCity = if (stmt.isNull(_columnIndexOfAddressCity)) null else stmt.getText(_columnIndexOfAddressCity)
                _item.addressCityId = stmt.getLong(_columnIndexOfAddressCityId)
                _item.isPrivate = stmt.getLong(_columnIndexOfIsPrivate).toInt() != 0
                // isGetTakenTime is also kept as an Int, unlike isFavorite and isPrivate, which
                // are reduced to Boolean.
                _item.isGetTakenTime = stmt.getLong(_columnIndexOfIsGetTakenTime).toInt()
                _item.extendValue = if (stmt.isNull(_columnIndexOfExtendValue)) null else stmt.getText(_columnIndexOfExtendValue)
                _item.otherValue = if (stmt.isNull(_columnIndexOfOtherValueStr)) null else stmt.getText(_columnIndexOfOtherValueStr)
                _item.otherValue1 = if (stmt.isNull(_columnIndexOfOtherValueStr1)) null else stmt.getText(_columnIndexOfOtherValueStr1)
                _item.otherValue2 = if (stmt.isNull(_columnIndexOfOtherValueStr2)) null else stmt.getText(_columnIndexOfOtherValueStr2)
                _item.otherValueInt = stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                _item.otherValueInt1 = stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                _item.otherValueInt2 = stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                _item.otherValueLong = stmt.getLong(_columnIndexOfOtherValueLong)
                _result.add(_item)
            }
            // The list is returned from inside try. Kotlin evaluates the returned value first and
            // then runs finally, so the caller gets a fully built list from a statement that is
            // already closed.
            return _result
        } finally {
            // Closing in finally releases the statement on every path, including when a column
            // lookup throws or a row read fails midway. In that case the partly built list is
            // discarded.
            stmt.close()
        }
    }

    /**
     * Implementing the function type lets the task be passed wherever a (Connection) -> Any? is
     * expected. Each branch of the when returns on its own, and the Any? return type lets one
     * class serve kinds that produce lists of different types or Unit.
     */
    override fun invoke(connection: Connection): Any? {
        when (kind) {
            // Kind 0 maps a smaller set of columns into Favorite, with the same binding rules,
            // up-front index lookups and close-in-finally as the Medium branches.
            0 -> {
                val stmt = connection.prepare(sql)
                try {
                    // --- Bind args ---
                    if (args == null) {
                        stmt.bindNull(1)
                    } else {
                        var _argIndex = 1
                        for (_item in args) {
                            if (_item == null) {
                                stmt.bindNull(_argIndex)
                            } else {
                                stmt.bindText(_argIndex, _item)
                            }
                            _argIndex++
                        }
                    }
                    // --- Step 2: collect results using cached column indices ---
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfFilename = getColumnIndexOrThrow(stmt, "filename")
                    val _columnIndexOfParentPath = getColumnIndexOrThrow(stmt, "parentPath")
                    // Favorite reads a column named extentValue. This is a different name from the
                    // extendValue column that the Medium branches read, and the lookup only
                    // succeeds if the query selects extentValue.
                    val _columnIndexOfExtentValue = getColumnIndexOrThrow(stmt, "extentValue")
                    val _columnIndexOfType = getColumnIndexOrThrow(stmt, "type")
                    val _columnIndexOfOtherValueStr = getColumnIndexOrThrow(stmt, "otherValueStr")
                    val _columnIndexOfOtherValueStr1 = getColumnIndexOrThrow(stmt, "otherValueStr1")
                    val _columnIndexOfOtherValueStr2 = getColumnIndexOrThrow(stmt, "otherValueStr2")
                    val _columnIndexOfOtherValueInt = getColumnIndexOrThrow(stmt, "otherValueInt")
                    val _columnIndexOfOtherValueInt1 = getColumnIndexOrThrow(stmt, "otherValueInt1")
                    val _columnIndexOfOtherValueInt2 = getColumnIndexOrThrow(stmt, "otherValueInt2")
                    val _columnIndexOfOtherValueLong = getColumnIndexOrThrow(stmt, "otherValueLong")
                    val _result = ArrayList<Favorite>()
                    while (stmt.step()) {
                        val _item = Favorite()
                        _item.id = if (stmt.isNull(_columnIndexOfId)) null
                        else stmt.getLong(_columnIndexOfId)
                        _item.path = if (stmt.isNull(_columnIndexOfPath)) null
                        else stmt.getText(_columnIndexOfPath)
                        _item.filename = if (stmt.isNull(_columnIndexOfFilename)) null
                        else stmt.getText(_columnIndexOfFilename)
                        _item.parentPath = if (stmt.isNull(_columnIndexOfParentPath)) null
                        else stmt.getText(_columnIndexOfParentPath)
                        _item.extentValue = if (stmt.isNull(_columnIndexOfExtentValue)) null
                        else stmt.getText(_columnIndexOfExtentValue)
                        // Here only type, the three integer extras and otherValueLong are read
                        // without an isNull check, so every text field of a Favorite can end up
                        // null.
                        _item.type = stmt.getLong(_columnIndexOfType).toInt()
                        _item.otherValue = if (stmt.isNull(_columnIndexOfOtherValueStr)) null
                        else stmt.getText(_columnIndexOfOtherValueStr)
                        _item.otherValue1 = if (stmt.isNull(_columnIndexOfOtherValueStr1)) null
                        else stmt.getText(_columnIndexOfOtherValueStr1)
                        _item.otherValue2 = if (stmt.isNull(_columnIndexOfOtherValueStr2)) null
                        else stmt.getText(_columnIndexOfOtherValueStr2)
                        _item.otherValueInt = stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                        _item.otherValueInt1 = stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                        _item.otherValueInt2 = stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                        _item.otherValueLong = stmt.getLong(_columnIndexOfOtherValueLong)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    stmt.close()
                }
            }

            // Kinds 1 and 2 run identical code: bind, step once, close. One step is enough to run
            // a statement that produces no rows. If the SQL does return rows, only the first is
            // stepped over and none of its columns are read.
            1 -> {
                val stmt = connection.prepare(sql)
                try {
                    // --- Bind args ---
                    if (args == null) {
                        stmt.bindNull(1)
                    } else {
                        var _argIndex = 1
                        for (_item in args) {
                            if (_item == null) {
                                stmt.bindNull(_argIndex)
                            } else {
                                stmt.bindText(_argIndex, _item)
                            }
                            _argIndex++
                        }
                    }
                    // The Boolean from step is ignored, so a statement that yields a row and one
                    // that yields nothing both end the same way.
                    stmt.step()
                } finally {
                    stmt.close()
                }
                // The return happens after finally has closed the statement. A failure inside step
                // propagates instead of returning Unit.
                return Unit
            }

            // Same steps as kind 1; the two kinds differ only in the number the caller passes.
            2 -> {
                val stmt = connection.prepare(sql)
                try {
                    // --- Bind args ---
                    if (args == null) {
                        stmt.bindNull(1)
                    } else {
                        var _argIndex = 1
                        for (_item in args) {
                            if (_item == null) {
                                stmt.bindNull(_argIndex)
                            } else {
                                stmt.bindText(_argIndex, _item)
                            }
                            _argIndex++
                        }
                    }
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return Unit
            }

            // Kind 3 repeats the Medium mapping inline instead of calling queryMedia, so its
            // columns, null handling and conversions must stay aligned with queryMedia for the two
            // kinds to return equal objects.
            3 -> {
                val stmt = connection.prepare(sql)
                try {
                    // --- Bind args ---
                    if (args == null) {
                        stmt.bindNull(1)
                    } else {
                        var _argIndex = 1
                        for (_item in args) {
                            if (_item == null) {
                                stmt.bindNull(_argIndex)
                            } else {
                                stmt.bindText(_argIndex, _item)
                            }
                            _argIndex++
                        }
                    }
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfFilename = getColumnIndexOrThrow(stmt, "filename")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfParentPath = getColumnIndexOrThrow(stmt, "parentPath")
                    val _columnIndexOfLastModified = getColumnIndexOrThrow(stmt, "lastModified")
                    val _columnIndexOfLastModifiedDay = getColumnIndexOrThrow(stmt,
                            "lastModifiedDay")
                    val _columnIndexOfTakenTime = getColumnIndexOrThrow(stmt, "takenTime")
                    val _columnIndexOfSize = getColumnIndexOrThrow(stmt, "size")
                    val _columnIndexOfType = getColumnIndexOrThrow(stmt, "type")
                    val _columnIndexOfParentName = getColumnIndexOrThrow(stmt, "parentName")
                    val _columnIndexOfVideoDuration = getColumnIndexOrThrow(stmt, "videoDuration")
                    val _columnIndexOfIsFavorite = getColumnIndexOrThrow(stmt, "isFavorite")
                    val _columnIndexOfDeleteTS = getColumnIndexOrThrow(stmt, "deleteTS")
                    val _columnIndexOfOriginalPath = getColumnIndexOrThrow(stmt, "originalPath")
                    val _columnIndexOfFolderId = getColumnIndexOrThrow(stmt, "folderId")
                    val _columnIndexOfFolderName = getColumnIndexOrThrow(stmt, "folderName")
                    val _columnIndexOfTypeName = getColumnIndexOrThrow(stmt, "typeName")
                    val _columnIndexOfLngValue = getColumnIndexOrThrow(stmt, "lngValue")
                    val _columnIndexOfHasLocation = getColumnIndexOrThrow(stmt, "hasLocation")
                    val _columnIndexOfHasAddress = getColumnIndexOrThrow(stmt, "has_address")
                    val _columnIndexOfLatValue = getColumnIndexOrThrow(stmt, "latValue")
                    val _columnIndexOfAddressCity = getColumnIndexOrThrow(stmt, "addressCity")
                    val _columnIndexOfAddressCityId = getColumnIndexOrThrow(stmt, "addressCityId")
                    val _columnIndexOfIsPrivate = getColumnIndexOrThrow(stmt, "isPrivate")
                    val _columnIndexOfIsGetTakenTime = getColumnIndexOrThrow(stmt,
                            "isGetTakenTime")
                    val _columnIndexOfExtendValue = getColumnIndexOrThrow(stmt, "extendValue")
                    val _columnIndexOfOtherValueStr = getColumnIndexOrThrow(stmt, "otherValueStr")
                    val _columnIndexOfOtherValueStr1 = getColumnIndexOrThrow(stmt, "otherValueStr1")
                    val _columnIndexOfOtherValueStr2 = getColumnIndexOrThrow(stmt, "otherValueStr2")
                    val _columnIndexOfOtherValueInt = getColumnIndexOrThrow(stmt, "otherValueInt")
                    val _columnIndexOfOtherValueInt1 = getColumnIndexOrThrow(stmt, "otherValueInt1")
                    val _columnIndexOfOtherValueInt2 = getColumnIndexOrThrow(stmt, "otherValueInt2")
                    val _columnIndexOfOtherValueLong = getColumnIndexOrThrow(stmt, "otherValueLong")
                    // On the JVM, java.util.ArrayList is the same class that Kotlin's ArrayList
                    // refers to, so this list has the same type as the one queryMedia builds.
                    val _result = java.util.ArrayList<Medium>()
                    while (stmt.step()) {
                        val _item = Medium()
                        _item.id = if (stmt.isNull(_columnIndexOfId)) null else stmt.getLong(_columnIndexOfId)
                        _item.filename = if (stmt.isNull(_columnIndexOfFilename)) null else stmt.getText(_columnIndexOfFilename)
                        _item.path = if (stmt.isNull(_columnIndexOfPath)) null else stmt.getText(_columnIndexOfPath)
                        _item.parentPath = if (stmt.isNull(_columnIndexOfParentPath)) null else stmt.getText(_columnIndexOfParentPath)
                        _item.lastModified = stmt.getLong(_columnIndexOfLastModified)
                        _item.lastModifiedDay = if (stmt.isNull(_columnIndexOfLastModifiedDay)) null else stmt.getText(_columnIndexOfLastModifiedDay)
                        _item.takenTime = stmt.getLong(_columnIndexOfTakenTime)
                        _item.size = stmt.getLong(_columnIndexOfSize)
                        _item.type = stmt.getLong(_columnIndexOfType).toInt()
                        _item.parentName = if (stmt.isNull(_columnIndexOfParentName)) null else stmt.getText(_columnIndexOfParentName)
                        _item.videoDuration = stmt.getLong(_columnIndexOfVideoDuration).toInt()
                        _item.isFavorite = stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0
                        _item.deleteTS = stmt.getLong(_columnIndexOfDeleteTS)
                        _item.originalPath = if (stmt.isNull(_columnIndexOfOriginalPath)) null else stmt.getText(_columnIndexOfOriginalPath)
                        _item.folderId = stmt.getLong(_columnIndexOfFolderId)
                        _item.folderName = if (stmt.isNull(_columnIndexOfFolderName)) null else stmt.getText(_columnIndexOfFolderName)
                        _item.typeName = if (stmt.isNull(_columnIndexOfTypeName)) null else stmt.getText(_columnIndexOfTypeName)
                        _item.lngValue = stmt.getDouble(_columnIndexOfLngValue).toFloat()
                        _item.hasLocation = stmt.getLong(_columnIndexOfHasLocation).toInt()
                        _item.has_address = stmt.getLong(_columnIndexOfHasAddress).toInt()
                        _item.latValue = stmt.getDouble(_columnIndexOfLatValue).toFloat()
                        _item.addressCity = if (stmt.isNull(_columnIndexOfAddressCity)) null else stmt.getText(_columnIndexOfAddressCity)
                        _item.addressCityId = stmt.getLong(_columnIndexOfAddressCityId)
                        _item.isPrivate = stmt.getLong(_columnIndexOfIsPrivate).toInt() != 0
                        _item.isGetTakenTime = stmt.getLong(_columnIndexOfIsGetTakenTime).toInt()
                        _item.extendValue = if (stmt.isNull(_columnIndexOfExtendValue)) null else stmt.getText(_columnIndexOfExtendValue)
                        _item.otherValue = if (stmt.isNull(_columnIndexOfOtherValueStr)) null else stmt.getText(_columnIndexOfOtherValueStr)
                        _item.otherValue1 = if (stmt.isNull(_columnIndexOfOtherValueStr1)) null else stmt.getText(_columnIndexOfOtherValueStr1)
                        _item.otherValue2 = if (stmt.isNull(_columnIndexOfOtherValueStr2)) null else stmt.getText(_columnIndexOfOtherValueStr2)
                        _item.otherValueInt = stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                        _item.otherValueInt1 = stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                        _item.otherValueInt2 = stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                        _item.otherValueLong = stmt.getLong(_columnIndexOfOtherValueLong)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    stmt.close()
                }
            }

            // queryMedia prepares, binds, maps and closes its own statement, giving the same
            // result as kind 3 for the same sql and args.
            4 -> return queryMedia(connection)

            // Kind 5 maps rows into SimilarDto, looking up its eleven columns by name before
            // stepping, just as the other entity branches do.
            5 -> {
                val stmt = connection.prepare(sql)
                try {
                    // --- Bind args ---
                    if (args == null) {
                        stmt.bindNull(1)
                    } else {
                        var _argIndex = 1
                        for (_item in args) {
                            if (_item == null) {
                                stmt.bindNull(_argIndex)
                            } else {
                                stmt.bindText(_argIndex, _item)
                            }
                            _argIndex++
                        }
                    }

                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfKeyPath = getColumnIndexOrThrow(stmt, "keyPath")
                    val _columnIndexOfSize = getColumnIndexOrThrow(stmt, "size")
                    val _columnIndexOfOtherValueStr = getColumnIndexOrThrow(stmt, "otherValueStr")
                    val _columnIndexOfOtherValueStr1 = getColumnIndexOrThrow(stmt, "otherValueStr1")
                    val _columnIndexOfOtherValueStr2 = getColumnIndexOrThrow(stmt, "otherValueStr2")
                    val _columnIndexOfOtherValueInt = getColumnIndexOrThrow(stmt, "otherValueInt")
                    val _columnIndexOfOtherValueInt1 = getColumnIndexOrThrow(stmt, "otherValueInt1")
                    val _columnIndexOfOtherValueInt2 = getColumnIndexOrThrow(stmt, "otherValueInt2")
                    val _columnIndexOfOtherValueLong = getColumnIndexOrThrow(stmt, "otherValueLong")
                    val _result = java.util.ArrayList<SimilarDto>()
                    while (stmt.step()) {
                        val _item = SimilarDto()
                        // id is read with getLong directly here, whereas the Favorite and Medium
                        // branches turn a NULL id into null.
                        _item.id = stmt.getLong(_columnIndexOfId)
                        _item.path = if (stmt.isNull(_columnIndexOfPath)) null else stmt.getText(_columnIndexOfPath)
                        _item.keyPath = if (stmt.isNull(_columnIndexOfKeyPath)) null else stmt.getText(_columnIndexOfKeyPath)
                        // size keeps the full Long with no narrowing, unlike the three Int extras
                        // below, which are truncated by toInt.
                        _item.size = stmt.getLong(_columnIndexOfSize)
                        _item.otherValue = if (stmt.isNull(_columnIndexOfOtherValueStr)) null else stmt.getText(_columnIndexOfOtherValueStr)
                        _item.otherValue1 = if (stmt.isNull(_columnIndexOfOtherValueStr1)) null else stmt.getText(_columnIndexOfOtherValueStr1)
                        _item.otherValue2 = if (stmt.isNull(_columnIndexOfOtherValueStr2)) null else stmt.getText(_columnIndexOfOtherValueStr2)
                        _item.otherValueInt = stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                        _item.otherValueInt1 = stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                        _item.otherValueInt2 = stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                        _item.otherValueLong = stmt.getLong(_columnIndexOfOtherValueLong)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    stmt.close()
                }
            }

            else -> {
                // Any kind not matched above falls into this branch, including negative numbers
                // and values above 5.
                val stmt = connection.prepare(sql)
                try {
                    // --- Bind args ---
                    if (args == null) {
                        stmt.bindNull(1)
                    } else {
                        var _argIndex = 1
                        for (_item in args) {
                            if (_item == null) {
                                stmt.bindNull(_argIndex)
                            } else {
                                stmt.bindText(_argIndex, _item)
                            }
                            _argIndex++
                        }
                    }
                    // Single text column per row
                    val _result = ArrayList<String?>()
                    // Only column 0 is read, by position rather than by name, so whatever column
                    // the query selects first is used and any further columns are ignored. A row
                    // whose first column is NULL adds a null entry, so the list size always equals
                    // the row count.
                    while (stmt.step()) {
                        val _item: String?
                        val _tmp: String?
                        _tmp = if (stmt.isNull(0)) null else stmt.getText(0)
                        _item = _tmp
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // This close runs both after the normal return and when binding or stepping
                    // throws.
                    stmt.close()
                }
            }
        }
    }
}
